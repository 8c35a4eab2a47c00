/*
 * Checks how a LanguageManager and a LanguageLearner follow removals. Removing the spoken language
 * moves both manager and speaker to a language still known, and a learner that forgets another
 * language keeps its spoken one and still stores strings for it.
 */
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
		// The first language learned is the one spoken at first.
		assertEquals("English", manager.getSpokenLanguage());

		manager.removeSpokenLanguage("English");
		assertFalse(manager.isSpoken("English"));
		assertEquals("Italiano", manager.getSpokenLanguage());
		assertEquals("Italiano", speaker.getSpokenLanguage());
	}

	@Test
	public void forgettingALanguageKeepsTheOthersSpokenAndLearned() {
		LanguageLearner speaker = new LanguageLearner();
		speaker.learnLanguage("English");
		speaker.setString("OK", "OK");
		speaker.learnLanguage("Italiano");
		speaker.changeSpokenLanguage("Italiano");
		speaker.forgetLanguage("English");
		assertEquals("Italiano", speaker.getSpokenLanguage());
		speaker.setString("OK", "Va bene");
		assertEquals("Va bene", speaker.getString("OK"));
	}
}
