package tortalor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Ein Artikel der Einkaufsliste: Name und Auswahl, als ein Record im RecordStore.
 */
public class Artikel {
	private boolean selected;
	private String name;

	public Artikel() {
		this(false, "");
	}

	public Artikel(String name) {
		this(false, name);
	}

	public Artikel(boolean selected, String name) {
		this.selected = selected;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Auswahl und Name als ein Record; writeUTF behaelt Umlaute wie in "Käse".
	 */
	public byte[] getBytes() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBoolean(selected);
		out.writeUTF(name);
		out.close();
		return bytes.toByteArray();
	}

	public void setBytes(byte[] record) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		selected = in.readBoolean();
		name = in.readUTF();
		in.close();
	}
}
