package webproxy;

/** A bridge that hands its calls on to the real bridge a page sets on it. */
public interface RealInterfaceHolder<T> {
    void setRealJsIntreface(T realInterface);
}
