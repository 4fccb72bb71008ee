/*
 * Opens the delete screen, a list that starts as a copy of the main one. A mark cancelled with
 * Zurück must delete nothing. Marking Brot and Eier, indices 1 and 3, then Löschen must remove
 * just those two and return to the main list.
 */
package zalvetec;

import static org.junit.Assert.assertEquals;
import static testsupport.Phone.*;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class EinkaufsListeUITest {
    @Test
    public void deletesExactlyTheMarkedArticles() throws Exception {
        start("zalvetec.EinkaufsListeUI");
        List list = (List) current();

        fire("Delete Articles");
        List copy = (List) current();
        assertEquals(strings(list), strings(copy));
        copy.setSelectedIndex(0, true);
        fire("Zurück");
        assertEquals("Bier,Brot,Datteln,Eier,Fisch,Zucker", strings(list));

        fire("Delete Articles");
        copy = (List) current();
        copy.setSelectedIndex(1, true);
        copy.setSelectedIndex(3, true);
        fire("Löschen");
        assertEquals(list, current());
        assertEquals("Bier,Datteln,Fisch,Zucker", strings(list));
    }
}
