/*
 * Declares the compression contract together with its request, result and output types; results
 * arrive through a callback, not a return value.
 */
package cn.alveria.util.image;

public interface ImageCompressor {

    /**
     * ChainedImageCompressor reports invalid input through the callback instead of throwing.
     */
    void compress(CompressRequest request, ResultCallback<CompressResult<CompressedImage>> callback);

    interface ResultCallback<T> {
        void onResult(T result);
    }

    class CompressRequest {
        private String sourcePath;
        private String targetPath;

        public CompressRequest(String sourcePath, String targetPath) {
            this.sourcePath = sourcePath;
            this.targetPath = targetPath;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public String getTargetPath() {
            return targetPath;
        }
    }

    class CompressedImage {
        private String path;
        /**
         * ChainedImageCompressor reads these back from the written file; they are not taken from
         * the computed target.
         */
        private int width;
        private int height;

        public CompressedImage(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    class CompressResult<T> {
        /**
         * ChainedImageCompressor sets 0 for success and 1 for each failure, and leaves data null
         * on failure.
         */
        private int code;
        private String message;
        private T data;

        public CompressResult(int code, String message, T data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}
