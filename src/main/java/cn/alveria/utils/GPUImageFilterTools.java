package cn.alveria.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The GPUImage filters of the upload screen's effects: createFilterForType gives the filter of a
 * FilterType; a FilterAdjuster holds the filter being tuned.
 */
public class GPUImageFilterTools {

	public enum FilterType {
		NONE, TONE_CURVE, VIGNETTE, GRAYSCALE
	}

	public static GPUImageFilter createFilterForType(FilterType type) {
		switch (type) {
			case TONE_CURVE:
				return new GPUImageToneCurveFilter();
			case VIGNETTE:
				return new GPUImageVignetteFilter();
			case GRAYSCALE:
				return new GPUImageGrayscaleFilter();
			default:
				return new GPUImageFilter();
		}
	}

	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		public GPUImageFilter getFilter() {
			return filter;
		}
	}
}
