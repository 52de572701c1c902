/*
 * Read-only playlist entry with an id, a title and a path, all set once in the constructor and
 * read through getters.
 */
package general.smart.uicompotent.radioservice;

/**
 * 播放列表中的一个音频
 */
public class Audio {
	private long id;
	private String title;
	private String path;

	public Audio(long id, String title, String path) {
		this.id = id;
		this.title = title;
		this.path = path;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 音频地址
	 */
	public String getPath() {
		return path;
	}
}
