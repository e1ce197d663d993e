package cn.alveria.ui.album;

/**
 * One image bucket of the media store (id = bucket id, name = its display name), or the "All"
 * album of every image.
 */
public class Album {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
