/*
 * Runs the shared persistence check on the torvelio MIDlet, with its upper-case store name and
 * German commands, including the deselect command.
 */
package torvelio;

import static velbero.EinkaufsListeUITest.savedAcrossStarts;

import org.junit.Test;

public class EinkaufsListeUITest {
    @Test
    public void itemCommandInsertsAndTheListSurvivesStarts() throws Exception {
        savedAcrossStarts("torvelio.EinkaufsListeUI", "EINKAUFSLISTE",
            "AddItem", "Einträge löschen", "Alles deselectieren");
    }
}
