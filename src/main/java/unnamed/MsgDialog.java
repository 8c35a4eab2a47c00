/*
 * Modal message box with an optional icon, a message wrapped into several lines, and buttons
 * chosen by bit flags. Each static msg overload fills in defaults and ends in the five-argument
 * form. That form builds the dialog and shows it, which blocks because the dialog is modal, then
 * returns the ID of the pressed button. actionPerformed records that ID in ret_value and closes
 * the dialog. Overloads without a Frame create a temporary one and dispose of it afterwards.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MsgDialog extends Dialog implements ActionListener {
    /**
     * Each MB_ value is one bit, so values combine with |; for example MB_YESNO is 4|8 = 12, and
     * the constructor adds one button for each set bit.
     */
    public static final int MB_RETRY = 0x00000002;
    public static final int MB_NO = 0x00000004;
    public static final int MB_YES = 0x00000008;
    public static final int MB_OK = 0x00000010;
    public static final int MB_CANCEL = 0x00000020;
    public static final int MB_YESNO = MB_NO | MB_YES;
    public static final int MB_OKCANCEL = MB_OK | MB_CANCEL; 
    public static final int MB_OKCANCELRETRY = MB_OK | MB_CANCEL | MB_RETRY;

    /**
     * The value getRetValue returns when no button has set one.
     */
    private static final int ID_NONE = 0;
    public static final int ID_YES = 1;
    public static final int ID_NO = 2;
    public static final int ID_CANCEL = 3;
    public static final int ID_OK = 4;
    public static final int ID_RETRY = 5;

    public static final int ICON_NONE = 0;
    public static final int ICON_INFORMATION = 1;
    public static final int ICON_STOP = 2;
    public static final int ICON_WARNING = 3;

    private static final String icon_information = "information.gif";
    private static final String icon_warning = "warning.gif";
    private static final String icon_stop = "stop.gif";

    private static final int hGap = 20;
    private static final int vGap = 15;

    private ImageCanvas dlg_icon;
    private Label dlg_msg;
    private DlgButton dlg_bOk;
    private DlgButton dlg_bCancel;
    private DlgButton dlg_bYes;
    private DlgButton dlg_bNo;
    private DlgButton dlg_bRetry;
    private Panel dlg_buttonPanel;
    private Panel dlg_infoPanel;
    private Panel dlg_textPanel;

    private int ret_value = ID_NONE;

    public static int msg(Frame parent, String title, String msg, int buttons,
			  int icon) {
	MsgDialog dlg = new MsgDialog(parent, title, msg, buttons, icon);
	// Because the dialog is modal, setVisible blocks until close hides it, so the return value is
	// read only after a button has been pressed.
	dlg.setVisible(true);
	return dlg.getRetValue();
    }
    public static int msg(Frame parent, String msg, int buttons, int icon) {
	// parent must be non-null here, since its title is read.
	return msg(parent, parent.getTitle(), msg, buttons, icon);
    }
    public static int msg(Frame parent, String title, String msg,
			  int buttons) {
	return msg(parent, title, msg, buttons, ICON_NONE);
    }
    public static int msg(Frame parent, String msg, int buttons) {
	return msg(parent, parent.getTitle(), msg, buttons, ICON_NONE);
    }
    public static int msg(Frame parent, String msg) {
	return msg(parent, parent.getTitle(), msg, MB_OK, ICON_NONE);
    }
    public static int msg(String title, String msg, int buttons, int icon) {
	// The new Frame is never shown and serves only as owner; it is disposed once the dialog
	// returns.
	Frame parent = new Frame();
	int result = msg(parent, title, msg, buttons, icon);
	parent.dispose();
	return result;
    }
    public static int msg(String title, String msg, int buttons) {
	return msg(title, msg, buttons, ICON_NONE);
    }
    public static int msg(String msg, int buttons) {
	return msg("", msg, buttons, ICON_NONE);
    }
    public static int msg(String msg) {
	return msg("", msg, MB_OK, ICON_NONE);
    }
    public int getRetValue() { return ret_value; }
    final void close() {
	setVisible(false);
	dispose();
    }
    /**
     * Colors the two inner panels rather than the dialog itself, then repaints.
     */
    public void setBackground(Color c) {
	dlg_infoPanel.setBackground(c);
	dlg_buttonPanel.setBackground(c);
	repaint();
    }

    // Centers window relative to screen
    private void centerWindow(Window window) {
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	int width = window.getBounds().width;
	int height = window.getBounds().height;
	// Example: a 1920-pixel-wide screen and a 400-pixel-wide window give left = 760.
	int left = (screenSize.width - width) / 2;
	int top = (screenSize.height - height) / 2;
	window.setBounds(left, top, width, height);
    }

    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == dlg_bOk) {
	    ret_value = ID_OK;
	}
	else if (e.getSource() == dlg_bYes) {
	    ret_value = ID_YES;
	}
	else if (e.getSource() == dlg_bNo) {
	    ret_value = ID_NO;
	}
	else if (e.getSource() == dlg_bCancel) {
	    ret_value = ID_CANCEL;
	}
	else if (e.getSource() == dlg_bRetry) {
	    ret_value = ID_RETRY;
	}

	// Closes only after a button has set a value.
	if (ret_value != ID_NONE) close();
    }

    private int getMaxWidth() {
	// Maximum text line width, for example 1920 / 3 = 640 pixels.
	return Toolkit.getDefaultToolkit().getScreenSize().width / 3;
    }

    private String[] parseMessage(String msg, int numLines) {
	String[] result = new String[numLines];
	int charsPerLine = msg.length() / numLines;

	int prev = 0;
	for (int i = 0; i < numLines; ++i) {
	    // The search starts at the later of prev and the even split point, so each line ends at
	    // the first space after its share. When no space remains, this line takes the rest and
	    // every later entry becomes "".
	    int next = msg.indexOf(" ", Math.max(prev, (i + 1) * charsPerLine));
	    if (next == -1 || i == numLines - 1) {
		result[i] = msg.substring(prev, msg.length());
		prev = msg.length();
	    }
	    else {
		result[i] = msg.substring(prev, next);
		// Skips the space that separates the two lines.
		prev = next + 1;
	    }
	}
	
	return result;
    }

    private MsgDialog(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
    }


    private MsgDialog(Frame owner, String title, String msg, int buttons,
		      int icon) {
	this(owner, title, true);
	setResizable(false);
	dlg_infoPanel = new Panel();
	dlg_buttonPanel = new Panel();
	dlg_textPanel = new Panel();

	// The icon canvas re-lays out and repaints the info panel whenever its image is set.
	dlg_icon = new ImageCanvas(dlg_infoPanel);

	dlg_infoPanel.setLayout(new FlowLayout(FlowLayout.CENTER, hGap, vGap));
	dlg_buttonPanel.setLayout(new FlowLayout());

	if (icon != ICON_NONE) {
	    switch (icon) {
	    case ICON_INFORMATION:
		dlg_icon.setIcon(icon_information); break;
	    case ICON_STOP:
		dlg_icon.setIcon(icon_stop); break;
	    case ICON_WARNING:
		dlg_icon.setIcon(icon_warning); break;
	    // Any unrecognized icon value falls back to the information image.
	    default:
		dlg_icon.setIcon(icon_information); break;
	    }
	    dlg_infoPanel.add(dlg_icon);
	}

	Font dlgFont = owner.getFont();
	// The font only feeds the width estimate used to choose the number of lines.
	if (dlgFont == null) dlgFont = new Font("Serif", Font.PLAIN, 12);
	FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(dlgFont);
	double sw = fm.stringWidth(msg);
	// Example: a 1500-pixel message with a 640-pixel limit gives ceil(2.34) = 3 lines; an empty
	// message gives 0, which is raised to 1.
	int numLines =  (int)Math.ceil(sw / getMaxWidth());
	if (numLines < 1) numLines = 1;
	// Several lines are stacked in a one-column grid; a single line uses a left-aligned flow.
	if (numLines > 1)
	    dlg_textPanel.setLayout(new GridLayout(numLines, 1, 1, 1));
	else dlg_textPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	String[] strings = parseMessage(msg, numLines);
	for (int i = 0; i < strings.length; ++i) {
	    dlg_textPanel.add(new Label(strings[i]));
	}

	dlg_infoPanel.add(dlg_textPanel);

	// Buttons are added in a fixed order (Yes, No, Ok, Cancel, Retry) whatever the flag order.
	// Fields for buttons that were not requested stay null and never match an event source.
	if ((buttons & MB_YES) == MB_YES) {
	    dlg_bYes = new DlgButton("Yes");
	    dlg_bYes.addActionListener(this);
	    dlg_buttonPanel.add(dlg_bYes);
	}
	if ((buttons & MB_NO) == MB_NO) {
	    dlg_bNo = new DlgButton("No");
	    dlg_bNo.addActionListener(this);
	    dlg_buttonPanel.add(dlg_bNo);
	}
	if ((buttons & MB_OK) == MB_OK) {
	    dlg_bOk = new DlgButton("Ok");
	    dlg_bOk.addActionListener(this);
	    dlg_buttonPanel.add(dlg_bOk);
	}
	if ((buttons & MB_CANCEL) == MB_CANCEL) {
	    dlg_bCancel = new DlgButton("Cancel");
	    dlg_bCancel.addActionListener(this);
	    dlg_buttonPanel.add(dlg_bCancel);
	}
	if ((buttons & MB_RETRY) == MB_RETRY) {
	    dlg_bRetry = new DlgButton("Retry");
	    dlg_bRetry.addActionListener(this);
	    dlg_buttonPanel.add(dlg_bRetry);
	}

	// "Center" and "South" are BorderLayout constraints, and BorderLayout is a Dialog's default
	// layout.
	add(dlg_infoPanel, "Center");
	add(dlg_buttonPanel, "South");

	addWindowListener(new WindowCloseListener(this));
	addKeyListener(new EscapeKeyListener(this));
	// pack runs before centering so centerWindow reads the packed size.
	pack();
	centerWindow(this);
    }

}
