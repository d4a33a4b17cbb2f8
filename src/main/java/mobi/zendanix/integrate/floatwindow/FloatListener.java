package mobi.zendanix.integrate.floatwindow;

/* The four items of the floating menu. */
public interface FloatListener {
    void account();

    void gift();

    void notice();

    void service();
}
