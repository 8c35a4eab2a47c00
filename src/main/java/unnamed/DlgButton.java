package unnamed;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Enumeration;
import java.util.Vector;

/**
 * There are five different buttons that may be displayed in the
 * <code>StandardDialog</code>.  This class (derived off <code>Button</code>)
 * takes them all into account for correct sizing and storage i.e. use
 * <code>getPreferredSize</code> and <code>getMinimumSize</code> implementations
 * which handle the worst case scenario.
 * <br>
 * In summary, This class' main purpose in life is to supply correct layout and 
 * appearence for standard Yes, No, Ok, Cancel, and Retry buttons typically 
 * seen in various dialog types (e.g. option, error, etc.). 
 */
class DlgButton extends Button {

    /** Broaden accessibility to constant strings */
    protected final static String YES    = "Yes";
    protected final static String NO     = "No";
    protected final static String OK     = "Ok";
    protected final static String CANCEL = "Cancel";
    protected final static String RETRY  = "Retry";

    //GLOBALS
    private static Vector labels = null;
    private static Dimension minSize = null;

    //METHODS

    /** 
     * Determines the minimum size for the button by using the button strings 
     * as a guide.
     * @return A <code>Dimension</code> object specifing the button size.
     */
    public Dimension computeMinSize () {
	if ( minSize == null ) {
	    FontMetrics fm = getFontMetrics(getFont());
	    Enumeration e = labels.elements();

	    // Cycle thru button strings and store the greatest
	    // width as worst case label.
	    int maxStringWidth = 0;
	    while (e.hasMoreElements()) {
		maxStringWidth
		    = Math.max(fm.stringWidth((String)e.nextElement()),
			    maxStringWidth);
	    }

	    // Store maximum label width as well as beveled "button" width
	    int height = super.getPreferredSize().height;
	    int width = super.getPreferredSize().width
		+ (maxStringWidth - fm.stringWidth(getLabel()));
	    minSize = new Dimension( width, height );
	}
	return minSize;
    }

    public Dimension getPreferredSize () {
	return getMinimumSize();	
    }

    /** Calls computeMinSize */
    public Dimension getMinimumSize () {
	return computeMinSize();
    }

    //CONSTRUCTORS
    protected DlgButton () {
	this( "" );
    }

    protected DlgButton ( String label ) {
	super( label );

	// Save typical button labels
	if ( labels == null ) {
	    labels = new Vector();
	    labels.addElement(YES);
	    labels.addElement(NO);
	    labels.addElement(OK);
	    labels.addElement(CANCEL);
	    labels.addElement(RETRY);
	}
    }
}
