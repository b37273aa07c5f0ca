// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.database;

/** The base of the row mappers a ModuleBinding names. */
public abstract class Mapper {
}
