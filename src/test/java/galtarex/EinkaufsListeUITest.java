/*
 * Drives the galtarex list's Insert form. A new name must land in case-insensitive order, the
 * form's field must start empty each time, and Cancel, or OK on an empty field, must add nothing.
 */
package galtarex;

import static org.junit.Assert.assertEquals;
import static testsupport.Phone.*;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class EinkaufsListeUITest {
    @Test
    public void insertKeepsTheListSortedIgnoringCase() throws Exception {
        start("galtarex.EinkaufsListeUI");
        List list = (List) current();
        assertEquals("Bier,Brot,Datteln,Eier,Fisch,Zucker", strings(list));

        fire("Insert");
        type("milch");
        fire("OK");
        assertEquals(list, current());
        // Lower-case milch goes between Fisch and Zucker, so the sort ignores case.
        assertEquals("Bier,Brot,Datteln,Eier,Fisch,milch,Zucker", strings(list));

        fire("Insert");
        assertEquals("", textField().getString());
        type("Apfel");
        fire("Cancel");
        fire("Insert");
        assertEquals("", textField().getString());
        fire("OK");
        assertEquals("Bier,Brot,Datteln,Eier,Fisch,milch,Zucker", strings(list));
    }
}
