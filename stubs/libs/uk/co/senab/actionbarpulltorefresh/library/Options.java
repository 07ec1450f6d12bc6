// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which Maven Central
// does not serve: own code with the library's names, only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library;

/** Pull-to-refresh settings, made with create()...build(). */
public class Options {

	/** How far a pull must go to refresh, as a fraction of the layout's height. */
	final float scrollDistance;

	private Options(float scrollDistance) {
		this.scrollDistance = scrollDistance;
	}

	public static Builder create() {
		return new Builder();
	}

	/** Builds an Options; the scroll distance is half the height unless set. */
	public static class Builder {
		private float scrollDistance = 0.5f;

		public Builder scrollDistance(float scrollDistance) {
			this.scrollDistance = scrollDistance;
			return this;
		}

		public Options build() {
			return new Options(scrollDistance);
		}
	}
}
