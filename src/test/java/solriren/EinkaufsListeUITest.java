/*
 * Runs the shared persistence check on the solriren MIDlet, with its lower-case store name and
 * English commands, including Deselect all.
 */
package solriren;

import static velbero.EinkaufsListeUITest.savedAcrossStarts;

import org.junit.Test;

public class EinkaufsListeUITest {
    @Test
    public void deselectAllClearsTheMarksForGood() throws Exception {
        savedAcrossStarts("solriren.EinkaufsListeUI", "einkaufsliste",
            "Insert", "Delete Articles", "Deselect all");
    }
}
