package tortalor;

import java.util.Vector;

/**
 * Keeps its elements ordered by name, ignoring case. Elements can only be added through
 * addElement(Artikel).
 */
public class SortedArtikelVector extends Vector {
	public SortedArtikelVector() {
		super();
	}
	
	public SortedArtikelVector(int initialCapacity) {
		super(initialCapacity);
	}
	
	public SortedArtikelVector(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}
	
	public void addElement(Artikel item) {
		int index = 0;

		
		// This stops at the first element not less than the new one, so an equal name goes before
		// the existing one. Example: "Brot" into [Bier, Butter] gives index 1.
		while ((index < size()) && (item.getName().toLowerCase().compareTo(((Artikel)elementAt(index)).getName().toLowerCase()) > 0))
			index++;
			
		// This calls the base method directly, because the override in this class ignores the
		// call.
		super.insertElementAt(item, index);
	}
	
	/**
	 * An Object-typed call is silently ignored, so the element is not added.
	 */
	public void addElement(Object obj) {
		// prevent the base class method to be called
	}
	
	public void insertElementAt(Object obj, int index) {
		// prevent the base class method to be called
	}
	
	public void setElementAt(Object obj, int index) {
		// prevent the base class method to be called
	}
}
