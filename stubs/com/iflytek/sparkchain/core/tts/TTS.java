// Stand-in for the iFlytek SparkChain SDK (not served by any registry): TTS result, error and event types.
package com.iflytek.sparkchain.core.tts;

public class TTS {
    public static class TTSResult {
        private final int status;
        private final byte[] data;
        private final String ced;
        private final String sid;

        /** status 1 = more to come, 2 = last; ced = characters synthesized so far. */
        public TTSResult(int status, byte[] data, String ced, String sid) {
            this.status = status;
            this.data = data;
            this.ced = ced;
            this.sid = sid;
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

        public String getCed() {
            return ced;
        }

        public String getSid() {
            return sid;
        }
    }

    public static class TTSError {
        private final int code;
        private final String errMsg;
        private final String sid;

        public TTSError(int code, String errMsg, String sid) {
            this.code = code;
            this.errMsg = errMsg;
            this.sid = sid;
        }

        public int getCode() {
            return code;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public String getSid() {
            return sid;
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
