/*
 * Keeps one keyword-to-string Hashtable per language in a vector parallel to the language names,
 * so the name at position i owns the table at position i. Writes go to the table chosen by
 * learnLanguage and reads to the one chosen by changeSpokenLanguage, so a language must be learned
 * before setString fills it.
 */
package tea.util.local;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LanguageLearner implements LanguageSpeaker
{
    /**
     * Position in spokenLanguages that getString, getKeys and getStrings read from; it starts at
     * 0, the first language learned.
     */
    private int spokenLanguage;
    private int learnLanguage;

    private Vector spokenLanguages    = new Vector();
    private Vector hashtabledStrings  = new Vector();
	
    /**
     * A name that is already known keeps its existing table; in both cases the write index then
     * points at that language.
     */
    public void learnLanguage(String learnLanguage)
    {
	if (!spokenLanguages.contains(learnLanguage))
	{
	    spokenLanguages.addElement(learnLanguage);
	    hashtabledStrings.addElement(new Hashtable());
	}

	this.learnLanguage = spokenLanguages.indexOf(learnLanguage);
    }

    public void forgetLanguage(String learnLanguage)
    {
	// Example: with languages [en, de, fr] and fr spoken at 2, forgetting de at 1 moves the spoken
	// index to 1, which is still fr.
	int index = spokenLanguages.indexOf(learnLanguage);

	if (index >= 0)
	{
	    spokenLanguages.removeElement(learnLanguage);
	    hashtabledStrings.removeElementAt(index);

	    // keep the stored indices on their languages (or the one before)
	    if (spokenLanguage >= index && spokenLanguage > 0) spokenLanguage--;
	    if (this.learnLanguage >= index && this.learnLanguage > 0) this.learnLanguage--;
	}
    }
	
    public boolean changeSpokenLanguage(String spokenLanguage)
    {
	if (spokenLanguages.contains(spokenLanguage))
	{
	    this.spokenLanguage = spokenLanguages.indexOf(spokenLanguage);
	    return true;
	}
	else
	{
	    return false;
	}
    }
	
    public String getSpokenLanguage()
    {
	return (String)spokenLanguages.elementAt(spokenLanguage);
    }
	
    public Enumeration getSpokenLanguages()
    {
	return spokenLanguages.elements();
    }
	
    public void setString(String keyword, String value)
    {
	((Hashtable)hashtabledStrings.elementAt(learnLanguage))
	    .put(keyword, value);
    }
	
    public void setStrings(String[] keywords, String[] values)
	throws ArrayIndexOutOfBoundsException
    {
	// The loop runs over values, so keywords needs at least as many entries.
	for (int i = 0; i < values.length; i++)
	    ((Hashtable)hashtabledStrings.elementAt(learnLanguage))
		.put(keywords[i], values[i]);
    }
	
    public String getString(String keyword)
    {
	return (String)((Hashtable)hashtabledStrings.elementAt(spokenLanguage))
	    .get(keyword);
    }
	
    public Enumeration getKeys()
    {
	return ((Hashtable)hashtabledStrings.elementAt(spokenLanguage)).keys();
    }
	
    public Enumeration getStrings()
    {
	return getStrings(spokenLanguage);
    }
	
    public Enumeration getStrings(String language)
    {
	// An unknown name gives index -1, which elementAt rejects with ArrayIndexOutOfBoundsException.
	return getStrings(spokenLanguages.indexOf(language));
    }
	
    private Enumeration getStrings(int language)
    {
	return ((Hashtable)hashtabledStrings.elementAt(language)).elements();
    }
	
    public LanguageLearner getLanguageLearner()
    {
	return this;
    }
}
