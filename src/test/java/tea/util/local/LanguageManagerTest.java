package tea.util.local;

import static org.junit.Assert.*;

import org.junit.Test;

public class LanguageManagerTest {

	@Test
	public void removingTheSpokenLanguageSwitchesToARemainingOne() {
		LanguageLearner speaker = new LanguageLearner();
		speaker.learnLanguage("English");
		speaker.learnLanguage("Italiano");
		LanguageManager manager = new LanguageManager();
		manager.addLanguageSpeaker(speaker);
		assertEquals("English", manager.getSpokenLanguage());

		manager.removeSpokenLanguage("English");
		assertFalse(manager.isSpoken("English"));
		assertEquals("Italiano", manager.getSpokenLanguage());
		assertEquals("Italiano", speaker.getSpokenLanguage());
	}
}
