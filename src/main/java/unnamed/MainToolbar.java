/*
 * Builds the editor's icon toolbar: it loads one GIF per tool and adds a button for each, whose
 * action command goes to the caller's listener and whose tooltip comes from the language learner
 * by message key. The command-to-key map filled while adding buttons lets changeSpokenLanguage
 * rewrite every tooltip after a language switch. Keys, English texts, icon indices and file names
 * are parallel lists matched by position.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import tea.awt.bar.IconButton;
import tea.awt.bar.Toolbar;

/**
 * The toolbar for the editor window.
 *
 * @see ehed
 * @see MainAction
 */
public class MainToolbar extends Toolbar {
    /**
     * Message keys paired by position with englishStrings; both arrays are handed to the language
     * learner as the English table.
     */
    private static String[] keyStrings = {
	"VRMLROOM_MSG", "EHROOM_MSG", "EXIT_MSG", "PORTAL_MSG", "DELETE_MSG",
	"PROPERTIES_MSG", "ROTATELEFT_MSG", "ROTATERIGHT_MSG", "ZOOMIN_MSG",
	"ZOOMOUT_MSG", "SUBMIT_MSG" };

    private static String[] englishStrings = {
	"Import a VRML room", "Import an eh room",
	"Create a new exit between two rooms",
	"Create a new portal to another world",
	"Delete selected room or exit", "Toggle properties window",
	"Rotate selected room -90 degrees",
	"Rotate selected room 90 degrees", "Zoom in", "Zoom out",
	"Submit changes to world server" };

    // these should match the above arrays!
    private static final int VRMLROOM_ICON = 0;
    /**
     * Each index picks the same-position entry of ICON_FILE, e.g. EXIT_ICON 2 selects "exit", so
     * reordering either list shows the wrong icons.
     */
    private static final int EHROOM_ICON = 1;
    private static final int EXIT_ICON = 2;
    private static final int PORTAL_ICON = 3;
    private static final int DELETE_ICON = 4;
    private static final int PROPERTIES_ICON = 5;
    private static final int ROTATELEFT_ICON = 6;
    private static final int ROTATERIGHT_ICON = 7;
    private static final int ZOOMIN_ICON = 8;
    private static final int ZOOMOUT_ICON = 9;
    private static final int SUBMIT_ICON = 10;

    // keep these in line with the above lists
    private static final String[] ICON_FILE = {
	"vrmlroom", "ehroom", "exit", "portal", "delete", "properties", 
	"rotateleft", "rotateright", "zoomin", "zoomout", "submit" };

    /**
     * Maps each button's action command to its message key; it is static, so every toolbar shares
     * and overwrites the same entries.
     */
    private static Hashtable comment = new Hashtable();

    private Image[] toolbarIcon;


    /**
     * Records the command-to-key pair first, then adds the button with the tooltip translated for
     * the current language.
     */
    private void icon(int icon, String tooltip, String text, ActionListener l) {
	comment.put(text, tooltip);
	addIcon(toolbarIcon[icon], getLanguageLearner().getString(tooltip ),
		text, l, null);
    }


    /**
     * Changes the language of the toolbar comments.
     *
     * @return true if the language was changed, false otherwise
     */
    public boolean changeSpokenLanguage(String lang) {
	// Stops early when the base toolbar refuses the switch, leaving every tooltip unchanged.
	if (!super.changeSpokenLanguage(lang)) return false;
	getLanguageLearner().changeSpokenLanguage(lang);

	int cnt = 0;
	for (int k=0; k<getComponentCount(); k++) {
	    Component c = getComponent(k);
	    if (c instanceof IconButton) {
		// A button whose command was never registered through icon gets a null key and keeps its
		// tooltip.
		String msgKey = (String)comment.get(
		    ((IconButton)c).getActionCommand());
		if (msgKey != null) ((IconButton)c).setComment(
		    getLanguageLearner().getString(msgKey));
	    }
	}
	return true;
    }
    public MainToolbar(ActionListener l) {
	super();
	// English and its table must be in place before icon asks for any translated tooltip.
	getLanguageLearner().learnLanguage("English");
	getLanguageLearner().setStrings(keyStrings, englishStrings);
	if (toolbarIcon == null) {
	    toolbarIcon = new Image[ICON_FILE.length];
	    for (int k=0; k<ICON_FILE.length; k++) {
		// Each file is looked up as icons/<name>.gif relative to the working directory, e.g.
		// icons/zoomin.gif.
		toolbarIcon[k] = java.awt.Toolkit.getDefaultToolkit().getImage(
		    "icons/" + ICON_FILE[k] + ".gif");
	    }
	}

	setIconSize(20);

	icon(VRMLROOM_ICON,  "VRMLROOM_MSG",   "vrmlroom",    l);
	icon(EHROOM_ICON,    "EHROOM_MSG",     "ehroom",      l);
	icon(EXIT_ICON,      "EXIT_MSG",       "exit",        l);
	icon(PORTAL_ICON,    "PORTAL_MSG",     "portal",      l);
	icon(DELETE_ICON,    "DELETE_MSG",     "delete",      l);
	icon(PROPERTIES_ICON,"PROPERTIES_MSG", "properties",  l);
	icon(ROTATELEFT_ICON,"ROTATELEFT_MSG", "rotateleft",  l);
	icon(ROTATERIGHT_ICON,"ROTATERIGHT_MSG","rotateright",l);
	icon(ZOOMIN_ICON,    "ZOOMIN_MSG",     "zoomin",      l);
	icon(ZOOMOUT_ICON,   "ZOOMOUT_MSG",    "zoomout",     l);
	icon(SUBMIT_ICON,    "SUBMIT_MSG",     "submit",      l);

    }
}
