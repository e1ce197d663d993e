// Stand-in for uk.co.senab.actionbarpulltorefresh.library.Options (ActionBar-PullToRefresh 0.9.x): how far (a share of the layout's height) a pull must go to refresh.
package uk.co.senab.actionbarpulltorefresh.library;

public final class Options {
    float refreshScrollDistance = 0.5f;

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final Options options = new Options();

        public Builder scrollDistance(float refreshScrollDistance) {
            options.refreshScrollDistance = refreshScrollDistance;
            return this;
        }

        public Options build() {
            return options;
        }
    }
}
