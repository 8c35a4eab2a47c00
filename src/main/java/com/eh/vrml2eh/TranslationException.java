/*
 * Checked exception for translation failures, with or without a message.
 */
package com.eh.vrml2eh;

public class TranslationException extends Exception {

    public TranslationException() {
	super();
    }

    public TranslationException( String s ) {
	super( s );
    }

}
