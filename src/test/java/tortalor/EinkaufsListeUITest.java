/*
 * Checks the tortalor list MIDlet against its EINKAUFSLISTE store across a seeded start, an added
 * and a cancelled AddItem, and a restart. It also checks on its own that SortedArtikelVector keeps
 * articles in order.
 */
package tortalor;

import static org.junit.Assert.assertEquals;
import static testsupport.Phone.*;
import static velbero.EinkaufsListeUITest.records;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class EinkaufsListeUITest {
    @Test
    public void itemCommandAddsSortedAndToTheStore() throws Exception {
        start("tortalor.EinkaufsListeUI");
        List list = (List) current();
        assertEquals("Bier,Butter,Eier,Wasser,Zucker", strings(list));
        assertEquals("Bier,Butter,Eier,Wasser,Zucker", records("EINKAUFSLISTE"));

        fire("AddItem");
        type("käse");
        fire("OK");
        assertEquals(list, current());
        assertEquals("Bier,Butter,Eier,käse,Wasser,Zucker", strings(list));
        fire("AddItem");
        type("Brot");
        fire("Cancel");
        assertEquals("Bier,Butter,Eier,käse,Wasser,Zucker", strings(list));
        // The store holds records in the order they were added, so käse comes last there while the
        // list shows it sorted. Brot from the cancelled form appears in neither.
        assertEquals("Bier,Butter,Eier,Wasser,Zucker,käse", records("EINKAUFSLISTE"));

        fire("Exit");
        start("tortalor.EinkaufsListeUI");
        // After Exit and a new start, the list is rebuilt from the store and sorted again.
        assertEquals("Bier,Butter,Eier,käse,Wasser,Zucker", strings((List) current()));
    }

    @Test
    public void sortedArtikelVectorKeepsOrderAndRefusesObjects() {
        SortedArtikelVector v = new SortedArtikelVector();
        v.addElement(new Artikel("wasser"));
        v.addElement(new Artikel("Bier"));
        v.addElement(new Artikel("Milch"));
        // Declared as Object, so the three calls below take Object arguments and must leave the
        // vector at three articles. The Artikel adds sort ignoring case, which puts lower-case
        // wasser last.
        Object other = new Artikel("Apfel");
        v.addElement(other);
        v.insertElementAt(other, 0);
        v.setElementAt(other, 0);
        assertEquals(3, v.size());
        assertEquals("Bier", ((Artikel) v.elementAt(0)).getName());
        assertEquals("Milch", ((Artikel) v.elementAt(1)).getName());
        assertEquals("wasser", ((Artikel) v.elementAt(2)).getName());
    }
}
