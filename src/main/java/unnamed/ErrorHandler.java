package unnamed;

/**
 * Shows the messages NotifyUser passes on to the user.
 */
public interface ErrorHandler {
	public void display(String message);
}
