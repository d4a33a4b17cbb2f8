/*
 * Holds a response made of a boolean flag and a nested DataBean that carries a message count, with
 * accessors and a toString for logging.
 */
package mobi.zendanix.integrate.object;

public class AIHelperBean {
    private boolean flag;
    private DataBean data;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AIHelperBean{" +
                "flag=" + flag +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * The field keeps the name cs_message_count, while its accessors are named getMessageCount
         * and setMessageCount; toString prints the field name.
         */
        private int cs_message_count;

        public int getMessageCount() {
            return cs_message_count;
        }

        public void setMessageCount(int cs_message_count) {
            this.cs_message_count = cs_message_count;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "cs_message_count=" + cs_message_count +
                    '}';
        }
    }
}
