package tea.awt.frame;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import tea.util.PropertiesManager;
import tea.util.PropertiesOwner;

/**
 * A MainFrame contains a toolbar and a statusbar. This class can save 
 * the location, the size and the place of the toolbar and load these
 * informations every startup.
 * 
 * @see PropertiesManager
 */
public class MainFrame extends SingleDocker {
	private PropertiesManager propertiesManager;
	private PropertiesOwner  propertiesOwner = new PropertiesOwner();
	private String copyright;
	
	/**
	 * Class constructor, calls super constructor and loads the saved properties.
	 * @param title the title of the window
	 * @param copyright string conatins copyright informations
	 */
	public MainFrame(String title, String copyright) {
		super(title, copyright);
		this.copyright = copyright;
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});
		// create the properties manager
		propertiesManager = new PropertiesManager();
		propertiesOwner.setPropertiesManager(propertiesManager);
		String name = this.getClass().toString();
		int idx = name.lastIndexOf('.');
		if(idx < 0) idx = name.lastIndexOf(' ');
		name = name.substring(idx + 1) + ".properties";
		// try to load name from user.dir
		String filename = System.getProperty("user.dir")+ System.getProperty("file.separator") + name;
		propertiesManager.load(filename);
	}

	/**
	 * Display the window, or hide and dispose it.
	 * @param visibility the visibility of the window
	 */
	public synchronized void setVisible(boolean visibility) {
		if(visibility) {
			Dimension screenSize = getToolkit().getScreenSize();
			setBounds(
				(int)(propertiesOwner.getFloat("window.location.x", "0.0") * screenSize.width)
				,(int)(propertiesOwner.getFloat("window.location.y", "0.0") * screenSize.height)
				,(int)(propertiesOwner.getFloat("window.size.x", "1.0") * screenSize.width)
				,(int)(propertiesOwner.getFloat("window.size.y", "1.0") * screenSize.height)
			);
			setPlace(getToolbar(), propertiesOwner.getString("toolbar.place", "North"));
			super.setVisible(true);
		} else {
			super.setVisible(false);	
			dispose();
		}
	}

	/**
	 * Get the propertiesManager of the frame.
	 * @return the propertiesManager
	 */
	public PropertiesManager getPropertiesManager() {
		return propertiesManager;
	}

	/**
	 * Get the propertiesOwner of the frame.
	 * @return the propertiesOwner
	 */
	public PropertiesOwner getPropertiesOwner() {
		return propertiesOwner;
	}

	/**
	 * Store the current place of the toolbar in the properties.
	 */
	protected void toolbarProperties() {
		propertiesOwner.set("toolbar.place", getPlace(getToolbar()));
	}	

	/**
	 * Save the MainFrame properties with the shape properties. 
	 */
	public void shapeProperties() {
		Dimension screenSize = getToolkit().getScreenSize();
		Rectangle r = getBounds();
		propertiesOwner.set("window.location.x", String.valueOf((float)r.x / (float)screenSize.width));
		propertiesOwner.set("window.location.y", String.valueOf((float)r.y / (float)screenSize.height));
		propertiesOwner.set("window.size.x", String.valueOf((float)r.width / (float)screenSize.width));
		propertiesOwner.set("window.size.y", String.valueOf((float)r.height / (float)screenSize.height));
		propertiesOwner.set("toolbar.place", getPlace(getToolbar()));
	}
}
