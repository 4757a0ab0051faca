// Stand-in for the iFlytek SparkChain SDK (not served by any registry): TTS result, error and event types.
package com.iflytek.sparkchain.core.tts;

public class TTS {
    public static class TTSResult {
        private final int status;
        private final byte[] data;

        /** status 1 = more to come, 2 = last. */
        public TTSResult(int status, byte[] data) {
            this.status = status;
            this.data = data;
        }

        public int getStatus() {
            return status;
        }

        public byte[] getData() {
            return data;
        }

        public int getLen() {
            return data == null ? 0 : data.length;
        }
    }

    public static class TTSError {
        private final int code;
        private final String errMsg;

        public TTSError(int code, String errMsg) {
            this.code = code;
            this.errMsg = errMsg;
        }

        public int getCode() {
            return code;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }

    public static class TTSEvent {
        private final int type;

        public TTSEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
