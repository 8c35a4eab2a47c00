/*
 * Routes named action commands to the editor: the constructor registers one listener per command
 * string with the inherited ActionManager registry, and each listener makes a single call on the
 * shared TextEditor. Commands come in pairs, where a menu command opens a dialog and a second
 * command, fired with that dialog as the event source, reads the user's input back out of it. A
 * default listener handles language changes by passing the raw command text along.
 */
package tea.awt.frame.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tea.awt.dialog.ConfirmDialog;
import tea.awt.dialog.FindDialog;
import tea.awt.dialog.FontDialog;
import tea.awt.dialog.ReplaceDialog;
import tea.awt.event.ActionManager;

public class MainAction extends ActionManager {
	/**
	 * Read by every listener when its event fires, not when it is registered, so assigning another
	 * editor here later redirects all of them.
	 */
	protected TextEditor textEditor;
	
	/**
	 * The field is set before any listener is added, so no callback can see it null.
	 */
	public MainAction(TextEditor editor) {
		this.textEditor = editor;
		addActionListener("new", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textEditor.newDocument();
			}
		});
		addActionListener("open", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textEditor.openDocument();
			}
		});
		addActionListener("save", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textEditor.saveDocument();
			}
		});
		addActionListener("printerset", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.printerSettings();
			}
		});
		addActionListener("preview", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textEditor.previewDocument();
			}
		});
		addActionListener("print", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.printDocument();
			}
		});
		addActionListener("exit", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.exit();
			}
		});
		addActionListener("undo", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				textEditor.undoSelection();
			}
		});
		addActionListener("cut", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.cutSelection();
			}
		});
		addActionListener("copy", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.copySelection();
			}
		});
		addActionListener("paste", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.pasteSelection();
			}
		});
		addActionListener("find", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.findTextDialog();
			}
		});
		// Fired with a FindDialog as the event source; any other source type throws
		// ClassCastException on the cast. The "find" command above only opens the dialog, and this
		// one runs the search with the string the user entered.
		addActionListener("findDialog", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.findText(((FindDialog)event.getSource()).getFindString());
			}
		});
		addActionListener("next", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.nextFindText();
			}
		});
		addActionListener("replace", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.replaceTextDialog();
			}
		});
		// Both casts act on the same ReplaceDialog source, so the find and replace strings come
		// from a single dialog instance.
		addActionListener("replaceDialog", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.replaceText(
			  	((ReplaceDialog)event.getSource()).getFindString(),
			  	((ReplaceDialog)event.getSource()).getReplaceString());
			}
		});
		// The whole ConfirmDialog is handed over, not a single value, so the editor can query the
		// user's choice itself.
		addActionListener("confirmReplace", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.confirmReplace(((ConfirmDialog)event.getSource()));
			}
		});
		addActionListener("textFont", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.changeTextFontDialog();
			}
		});
		// The text-font and window-font pairs share FontDialog but use separate commands, which is
		// how one dialog class can target either font.
		addActionListener("textFontDialog", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.changeTextFont(((FontDialog)event.getSource()).getSelectedFont());
			}
		});
		addActionListener("windowFont", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.changeWindowFontDialog();
			}
		});
		addActionListener("windowFontDialog", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.changeWindowFont(((FontDialog)event.getSource()).getSelectedFont());
			}
		});
		addActionListener("saveOptions", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.saveOptions();
			}
		});
		addActionListener("info", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.showInfo();
			}
		});
		// The action command string is itself the value passed to setLanguage, so a language
		// choice needs no named listener of its own.
		setDefaultActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			  textEditor.setLanguage(event.getActionCommand());
			}
		});
	}
}
