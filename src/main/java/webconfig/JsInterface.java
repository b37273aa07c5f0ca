package webconfig;

/** A JavaScript bridge object that the web layer adds to each page under the name it is given. */
public interface JsInterface {
}
