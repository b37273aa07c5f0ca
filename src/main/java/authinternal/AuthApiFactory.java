/*
 * Implements ProxyService with no members of its own.
 */
package authinternal;

import proxy.ProxyService;

public final class AuthApiFactory implements ProxyService {
}
