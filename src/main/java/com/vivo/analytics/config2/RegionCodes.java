/*
 * Classifies region codes as APAC or Europe by a case-insensitive linear search of two fixed
 * arrays. A code found in neither array makes both checks return false.
 */
package com.vivo.analytics.config2;

public class RegionCodes {

	/**
	 * Entries are matched against the whole region string, so a region matches only if it equals a
	 * full entry.
	 */
	private static final String[] APAC_REGION_CODES = {
			"SG",
			"NP",
			"BD",
			"LK",
			"TW",
			"MO",
			"HK",
			"PK",
			"LA",
			"KH",
			"VN",
			"PH",
			"N",
			"ID",
			"MY",
			"TH",
			"MM",
			"NZ",
			"SA",
			"AE",
			"EG",
			"KE",
			"TZ",
			"UG",
			"RW",
			"BI",
			"UZ",
			"TJ",
			"TM",
			"UA",
			"QA",
			"KW",
			"OM",
			"YE",
			"IQ",
			"BH",
			"ZA",
			"NG",
			"LB",
			"JO",
			"AO",
			"GH",
			"CI",
			"MDE",
			"AFR",
			"BT",
			"PG",
			"CSA",
			"PSA",
			"MEA",
			"DZ",
	};

	// Europe Region List
	private static final String[] EUROPE_REGION_CODES = {
			"PL",
			"DE",
			"CZ",
			"CY",
			"FR",
			"LT",
			"PT",
			"RO",
			"FI",
			"EE",
			"LV",
			"IE",
			"IT",
			"AT",
			"HU",
			"SK",
			"SI",
			"GR",
			"HR",
			"BG",
			"MT",
			"NL",
			"BE",
			"LU",
			"DK",
			"SE",
			"ES",
			"IS",
			"AD",
			"LI",
			"NO",
			"CH",
			"AL",
			"BA",
			"MK",
			"MC",
			"ME",
			"RS",
			"EEA",
			"ENA",
	};

	/**
	 * Judge if this region is in Apac area.
	 */
	public static boolean isApacRegion(String region) {
		if (APAC_REGION_CODES != null) {
			for (int i = 0; i < APAC_REGION_CODES.length; i++) {
				// The search returns on the first match; for example, "hk" equals "HK" ignoring
				// case, so the result is true.
				if (APAC_REGION_CODES[i].equalsIgnoreCase(region)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Judge if this region is in Europe area.
	 */
	public static boolean isEuropeRegion(String region) {
		if (EUROPE_REGION_CODES != null) {
			for (int i = 0; i < EUROPE_REGION_CODES.length; i++) {
				// A null region never matches because equalsIgnoreCase returns false for null, so
				// the method returns false.
				if (EUROPE_REGION_CODES[i].equalsIgnoreCase(region)) {
					return true;
				}
			}
		}
		return false;
	}
}
