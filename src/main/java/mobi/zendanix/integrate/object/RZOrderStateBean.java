package mobi.zendanix.integrate.object;

/* Razer payment status: {code, message, data:{payment_status}}, 1 = paid. */
public class RZOrderStateBean {
    private int code;
    private String message;
    private DataEntity data;
    public int getCode() {return code;}
    public String getMessage() {return message;}
    public DataEntity getData() {return data;}

    public static class DataEntity {
        private int payment_status;
        public int getPayment_status() {return payment_status;}

        @Override
        public String toString() {
            return "payment_status=" + payment_status;
        }
    }
}
