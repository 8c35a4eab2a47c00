package unnamed;

/** Handles a variety of tasks where we need to alert the user to a potential problem, including I/O errors, thanks to a global variable that can be set.
 **/
public class NotifyUser {
    protected static ErrorHandler errHandler = null;

    public NotifyUser () {
    }

    public static void setErrorHandler (ErrorHandler eh) {
        errHandler = eh;
    }

    public static void error (String msg) {
        errHandler.display("ERROR: "+msg);
    }

    public static void info (String msg) {
        errHandler.display(msg);
    }
}
