/*
 * Returns the final token of a line, splitting on the given delimiters or on StringTokenizer's
 * default whitespace when the delimiter is null.
 */
package unnamed;

import java.util.StringTokenizer;

public class StringUtils
{
    protected static String getLastToken(String line, String delim)
    {
		String lastToken = null;
		StringTokenizer tokens;
		
		if (delim==null)
		{
			tokens = new StringTokenizer(line);
		}
		else
		{
			tokens = new StringTokenizer(line, delim);
		}
		
        //  Now just get the last token
        
        while (tokens.hasMoreTokens())
        {
           // Each pass overwrites the previous token, so the last one remains.
           lastToken = tokens.nextToken();
        }
        
        // A line with no tokens returns null.
        return lastToken;
    }
}
