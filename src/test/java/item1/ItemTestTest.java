/*
 * Starts the item1 form demo and checks its items by position. It expects an interactive gauge at
 * 23 of 100, a date field holding a date, an image item with an image, a spacer, a labelled string
 * item and a prefilled text field.
 */
package item1;

import static org.junit.Assert.*;
import static testsupport.Phone.*;

import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ItemTestTest {
    @Test
    public void formShowsAllItemsInOrder() throws Exception {
        start("item1.ItemTest");
        Form form = (Form) current();
        assertEquals("UI-Demo", form.getTitle());
        // A size of 6 fixes the item count, so get(0) to get(5) cover every item, and any
        // reordering fails a cast or an assertion.
        assertEquals(6, form.size());
        Gauge gauge = (Gauge) form.get(0);
        assertTrue(gauge.isInteractive());
        assertEquals(100, gauge.getMaxValue());
        assertEquals(23, gauge.getValue());
        assertNotNull(((DateField) form.get(1)).getDate());
        assertNotNull(((ImageItem) form.get(2)).getImage());
        assertTrue(form.get(3) instanceof Spacer);
        StringItem string = (StringItem) form.get(4);
        assertEquals("Label", string.getLabel());
        assertEquals("Text", string.getText());
        TextField field = (TextField) form.get(5);
        assertEquals("Eingabe", field.getLabel());
        assertEquals("Inhalt...", field.getString());
    }
}
