package proxy;

/** The auth proxy API's entry, handed out as AuthApi.API_FACTORY. */
public interface ProxyService {
}
