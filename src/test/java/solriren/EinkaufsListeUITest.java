package solriren;

import static org.junit.Assert.assertEquals;
import static testsupport.Phone.*;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class EinkaufsListeUITest {
    @Test
    public void deselectAllClearsTheMarksForGood() throws Exception {
        velbero.EinkaufsListeUITest.savedAcrossStarts("solriren.EinkaufsListeUI", "einkaufsliste",
            "Insert", "Delete Articles");
        fire("Deselect all");
        fire("Exit");
        start("solriren.EinkaufsListeUI");
        assertEquals("Bier,Käse,Milch,Wasser,Wurst,Zucker", strings((List) current()));
    }
}
