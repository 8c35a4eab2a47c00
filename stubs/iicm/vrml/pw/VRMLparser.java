package iicm.vrml.pw;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the VRML97 parser of VRwave's iicm.vrml.pw, which no registry
 * serves. Reads a "#VRML V2.0 utf8" file into a root GroupNode whose children
 * are the top-level nodes. Nodes keep the fields the translator reads; other
 * fields, PROTO, EXTERNPROTO and ROUTE are skipped, and a node of an unknown
 * type becomes a ProtoInstance.
 */
public class VRMLparser {

	protected static String groupTypes = " Group Transform Anchor Billboard Collision Switch LOD ";

	protected InputStream in;
	protected String text;
	protected int pos = 0;
	// the current token, null at the end; quoted if it was a string
	protected String token;
	protected boolean quoted;
	protected Hashtable defs = new Hashtable();

	public VRMLparser(InputStream in){
		this.in = in;
	}

	/** Returns the root of the file's nodes, or null on a parse error. */
	public GroupNode readStream(){
		try{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while((n = in.read(buf)) > 0){
				bytes.write(buf, 0, n);
			}
			text = new String(bytes.toByteArray(), "UTF8");
			if(!text.startsWith("#VRML V2.0")){
				return null;
			}
			GroupNode root = new GroupNode("Group");
			next();
			while(token != null){
				readStatement(root.children);
			}
			return root;
		}catch(Exception e){
			return null;
		}
	}

	// a node, adding it to nodes, or a PROTO, EXTERNPROTO or ROUTE, skipped
	protected void readStatement(Vector nodes) throws IOException {
		if(isToken("PROTO")){
			next();
			next();
			skipValue();
			skipValue();
		}else if(isToken("EXTERNPROTO")){
			next();
			next();
			skipValue();
			skipValue();
		}else if(isToken("ROUTE")){
			for(int i = 0; i < 4; i++){
				next();
			}
		}else{
			Node n = readNode();
			if(n != null){
				nodes.addElement(n);
			}
		}
	}

	/** Reads an SFNode value: a node, DEF name node, USE name or NULL. */
	public Node readNode() throws IOException {
		String type = word();
		if(type.equals("NULL")){
			return null;
		}
		if(type.equals("USE")){
			Node n = (Node)defs.get(word());
			if(n == null){
				throw new IOException("USE of an undefined name");
			}
			return n;
		}
		if(type.equals("DEF")){
			String name = word();
			Node n = readNode();
			if(n != null){
				defs.put(name, n);
			}
			return n;
		}
		Node node = createNode(type);
		expect("{");
		while(!isToken("}")){
			String field = word();
			if(field.equals("eventIn") || field.equals("eventOut")){
				word();
				word();
			}else if(field.equals("field") || field.equals("exposedField")){
				word();
				word();
				skipValue();
			}else if(!node.readField(field, this)){
				skipValue();
			}
		}
		next();
		return node;
	}

	protected Node createNode(String type){
		if(groupTypes.indexOf(" " + type + " ") >= 0){
			return new GroupNode(type);
		}
		try{
			Object o = Class.forName("iicm.vrml.pw." + type).newInstance();
			if(o instanceof Node && !(o instanceof GroupNode)){
				return (Node)o;
			}
		}catch(Exception e){
		}
		return new ProtoInstance(type);
	}

	/** Reads an MFNode value into nodes. */
	public void readNodes(Vector nodes) throws IOException {
		if(isToken("[")){
			next();
			while(!isToken("]")){
				readStatement(nodes);
			}
			next();
		}else{
			readStatement(nodes);
		}
	}

	public int[] readInts() throws IOException {
		Vector v = readValues(false);
		int[] data = new int[v.size()];
		for(int i = 0; i < data.length; i++){
			String s = (String)v.elementAt(i);
			if(s.startsWith("0x") || s.startsWith("0X")){
				data[i] = (int)Long.parseLong(s.substring(2), 16);
			}else{
				data[i] = Integer.parseInt(s);
			}
		}
		return data;
	}

	public float[] readFloats() throws IOException {
		Vector v = readValues(false);
		float[] data = new float[v.size()];
		for(int i = 0; i < data.length; i++){
			data[i] = Float.valueOf((String)v.elementAt(i)).floatValue();
		}
		return data;
	}

	public String[] readStrings() throws IOException {
		Vector v = readValues(true);
		String[] data = new String[v.size()];
		v.copyInto(data);
		return data;
	}

	public boolean readBool() throws IOException {
		String b = word();
		if(!b.equals("TRUE") && !b.equals("FALSE")){
			throw new IOException("TRUE or FALSE expected");
		}
		return b.equals("TRUE");
	}

	// an MF value of numbers or strings, with or without brackets
	protected Vector readValues(boolean strings) throws IOException {
		Vector v = new Vector();
		boolean list = isToken("[");
		if(list){
			next();
		}
		while(token != null && !isToken("]") && (list || v.size() == 0)){
			if(quoted != strings){
				throw new IOException("unexpected " + token);
			}
			v.addElement(token);
			next();
		}
		if(list){
			expect("]");
		}
		return v;
	}

	// skips a field value of any type, or a bracketed or braced block
	protected void skipValue() throws IOException {
		if(isToken("[") || isToken("{")){
			int depth = 0;
			do{
				if(isToken("[") || isToken("{")){
					depth++;
				}else if(isToken("]") || isToken("}")){
					depth--;
				}
				next();
			}while(depth > 0 && token != null);
		}else if(isToken("DEF") || isToken("USE") || isToken("NULL") || (!quoted && peekChar() == '{')){
			readNode();
		}else if(token != null){
			next();
			while(token != null && (quoted || isToken("TRUE") || isToken("FALSE")
					|| "+-.0123456789".indexOf(token.charAt(0)) >= 0)){
				next();
			}
		}
	}

	protected boolean isToken(String s){
		return token != null && !quoted && token.equals(s);
	}

	protected void expect(String s) throws IOException {
		if(!isToken(s)){
			throw new IOException(s + " expected");
		}
		next();
	}

	// returns the current token, a name or keyword, and moves to the next
	protected String word() throws IOException {
		if(token == null || quoted || "{}[]".indexOf(token) >= 0){
			throw new IOException("name expected");
		}
		String w = token;
		next();
		return w;
	}

	protected void skipSpace(){
		while(pos < text.length()){
			char c = text.charAt(pos);
			if(c == '#'){
				while(pos < text.length() && text.charAt(pos) != '\n' && text.charAt(pos) != '\r'){
					pos++;
				}
			}else if(c <= ' ' || c == ','){
				pos++;
			}else{
				return;
			}
		}
	}

	protected char peekChar(){
		skipSpace();
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	protected void next() throws IOException {
		skipSpace();
		quoted = false;
		if(pos >= text.length()){
			token = null;
			return;
		}
		char c = text.charAt(pos);
		if("{}[]".indexOf(c) >= 0){
			token = String.valueOf(c);
			pos++;
		}else if(c == '"'){
			StringBuffer s = new StringBuffer();
			pos++;
			while(pos < text.length() && text.charAt(pos) != '"'){
				if(text.charAt(pos) == '\\'){
					pos++;
				}
				if(pos < text.length()){
					s.append(text.charAt(pos++));
				}
			}
			if(pos >= text.length()){
				throw new IOException("unterminated string");
			}
			pos++;
			token = s.toString();
			quoted = true;
		}else{
			int start = pos;
			while(pos < text.length() && text.charAt(pos) > ' ' && "{}[]\",#".indexOf(text.charAt(pos)) < 0){
				pos++;
			}
			token = text.substring(start, pos);
		}
	}
}
