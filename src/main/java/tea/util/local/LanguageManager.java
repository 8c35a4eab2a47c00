package tea.util.local;

import java.util.Enumeration;
import java.util.Vector;

public class LanguageManager
{
    private Vector languageSpeakers;
    private Vector spokenLanguages;
    private String spokenLanguage;
	
    public LanguageManager()
    {
	languageSpeakers = new Vector();
	spokenLanguages  = new Vector();
    }
	
    public void changeSpokenLanguage(String spokenLanguage)
    {
	this.spokenLanguage = spokenLanguage;
	
	for (int i = 0; i < languageSpeakers.size(); i++)
	    ((LanguageSpeaker)languageSpeakers.elementAt(i))
		.changeSpokenLanguage(spokenLanguage);
    }

    public boolean isSpoken(String language)
    {
	return spokenLanguages.contains(language);
    }
	
    public String getSpokenLanguage()
    {
	return spokenLanguage;
    }
	
    public Enumeration getSpokenLanguages()
    {
	return spokenLanguages.elements();
    }
	
    public void addSpokenLanguage(String language)
    {
	spokenLanguages.addElement(language);
    }

    public void removeSpokenLanguage(String language)
    {
	spokenLanguages.removeElement(language);

	if (language.equals(this.spokenLanguage))
	    changeSpokenLanguage(spokenLanguages.isEmpty() ? 
				 null :
				 (String)spokenLanguages.elementAt(0));
    }

    public void addLanguageSpeaker(LanguageSpeaker languageSpeaker)
    {
	this.languageSpeakers.addElement(languageSpeaker);

	Enumeration speakerSpokenLanguages = 
	    languageSpeaker.getSpokenLanguages();
		
	while (speakerSpokenLanguages.hasMoreElements())
	{
	    String language = (String)speakerSpokenLanguages.nextElement();
	    
	    if (!isSpoken(language))
	    {
		if (this.spokenLanguage == null)
		    this.spokenLanguage = language;

		addSpokenLanguage(language);
	    }
	}

	languageSpeaker.changeSpokenLanguage(this.spokenLanguage);
    }

	// removes the speaker, then every one of its languages that no
	// remaining speaker uses
    public void removeLanguageSpeaker( LanguageSpeaker languageSpeaker )  {
		
		languageSpeakers.removeElement(languageSpeaker);

		// for every one of this guy's spoken languages search through the
		// other objects listening to the LanguageManager to see if they
		// care about that language, too, if there are none, remove it
	
		// while they still have spoken languages
		Enumeration speakerSpokenLanguages = 
			languageSpeaker.getSpokenLanguages();
		while ( speakerSpokenLanguages.hasMoreElements() )  {
			
			// test each of them to determine if any of the other languageSpeakers
			// also use this language
			boolean otherSpeakersUseMe = false;
			String language = (String)speakerSpokenLanguages.nextElement();

			// search all of the other languageSpeakers
			Enumeration otherSpeakers = languageSpeakers.elements();
			while ( otherSpeakers.hasMoreElements() )   {
			
				LanguageSpeaker otherSpeaker = (LanguageSpeaker)otherSpeakers.nextElement();
				Enumeration otherSpeakerSpokenLanguages = otherSpeaker.getSpokenLanguages();
			
				while ( otherSpeakerSpokenLanguages.hasMoreElements() )
					if ( ((String)otherSpeakerSpokenLanguages.nextElement()).equals(language) )   {
						// found that another register of the language, so let it be;
						otherSpeakersUseMe = true;
						break;
					}
			
				if ( otherSpeakersUseMe )
					break;
			}
			
			// we have finished; if at this point our language hasn't been marked as
			// other spoken, remove it from the list
			if ( ! otherSpeakersUseMe )  {
				this.removeSpokenLanguage(language);
			}
			
		}
    }
}
