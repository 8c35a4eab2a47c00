/*
 * Declares what an object that can switch its spoken language must offer.
 */
package tea.util.local;

import java.util.Enumeration;

public interface LanguageSpeaker
{
    public boolean changeSpokenLanguage(String newSpokenLanguage);
    public Enumeration getSpokenLanguages();
    public LanguageLearner getLanguageLearner();
}
