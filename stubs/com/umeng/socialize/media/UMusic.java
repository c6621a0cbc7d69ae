// Stand-in for the Umeng Social SDK's UMusic: a music link to share, with title and thumbnail.
package com.umeng.socialize.media;

public class UMusic extends UMediaObject {
	private final String url;
	private String title;
	private String thumb;

	public UMusic(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	@Override
	public String toString() {
		return "UMusic[" + title + ", " + url + ", " + thumb + "]";
	}
}
