package velbero;

import static org.junit.Assert.assertEquals;
import static testsupport.Phone.*;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import tortalor.Artikel;

public class EinkaufsListeUITest {
    @Test
    public void insertDeleteAndMarksAreSavedAcrossStarts() throws Exception {
        savedAcrossStarts("velbero.EinkaufsListeUI", "einkaufsliste", "Insert", "Delete Articles", null);
    }

    /** The store's records as the list shows them, blanked records left out. */
    public static String records(String storeName) throws Exception {
        RecordStore store = RecordStore.openRecordStore(storeName, false);
        StringBuilder s = new StringBuilder();
        for (int id = 1; id <= store.getNumRecords(); id++) {
            Artikel a = new Artikel();
            a.setBytes(store.getRecord(id));
            if (a.getName().length() > 0) {
                s.append(s.length() == 0 ? "" : ",").append(a.getName()).append(a.isSelected() ? "*" : "");
            }
        }
        store.closeRecordStore();
        return s.toString();
    }

    /**
     * Seeds on the first start, saves an insert and a delete, and brings the list with its marks
     * back after Exit and a new start. Where the MIDlet has a deselect command, the cleared marks
     * stay cleared after one more Exit and start. OK on an empty field leaves the marks of the
     * entries after it in place, and a record that is not an article stops the load, not the start.
     */
    public static void savedAcrossStarts(String midlet, String storeName, String insert, String delete,
            String deselect) throws Exception {
        start(midlet);
        List list = (List) current();
        assertEquals("Bier,Butter,Käse,Wasser,Wurst,Zucker", strings(list));
        assertEquals(strings(list), records(storeName));

        fire(insert);
        type("Milch");
        fire("OK");
        assertEquals("Bier,Butter,Käse,Milch,Wasser,Wurst,Zucker", records(storeName));
        fire(delete);
        ((List) current()).setSelectedIndex(1, true);
        fire("Löschen");
        assertEquals("Bier,Käse,Milch,Wasser,Wurst,Zucker", records(storeName));

        list.setSelectedIndex(1, true);
        list.setSelectedIndex(5, true);
        fire("Exit");
        start(midlet);
        assertEquals("Bier,Käse*,Milch,Wasser,Wurst,Zucker*", strings((List) current()));
        if (deselect != null) {
            fire(deselect);
            fire("Exit");
            start(midlet);
            assertEquals("Bier,Käse,Milch,Wasser,Wurst,Zucker", strings((List) current()));
        }

        fire(insert);
        fire("OK");
        list = (List) current();
        list.setSelectedFlags(new boolean[list.size()]);
        list.setSelectedIndex(list.size() - 1, true);
        fire("Exit");
        start(midlet);
        assertEquals("Bier,Käse,Milch,Wasser,Wurst,Zucker*", strings((List) current()));

        fire("Exit");
        RecordStore store = RecordStore.openRecordStore(storeName, false);
        store.setRecord(1, new byte[0], 0, 0);
        store.closeRecordStore();
        start(midlet);
        assertEquals("", strings((List) current()));
    }
}
