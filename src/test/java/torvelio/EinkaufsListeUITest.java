package torvelio;

import static org.junit.Assert.assertEquals;
import static testsupport.Phone.*;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class EinkaufsListeUITest {
    @Test
    public void itemCommandInsertsAndTheListSurvivesStarts() throws Exception {
        velbero.EinkaufsListeUITest.savedAcrossStarts("torvelio.EinkaufsListeUI", "EINKAUFSLISTE",
            "AddItem", "Einträge löschen");
        fire("Alles deselectieren");
        fire("Exit");
        start("torvelio.EinkaufsListeUI");
        assertEquals("Bier,Käse,Milch,Wasser,Wurst,Zucker", strings((List) current()));
    }
}
