/*
 * Holds the phone rules for each region. Each AreaCode pairs a dialing code with an input length,
 * a label for events and a full-match pattern, and isValidPhone picks the area by dialing code and
 * checks the number against its pattern.
 */
package com.ss.union.game.sdk.account;

import java.util.regex.Pattern;

public final class AccountConstants {
    /**
     * The areas a phone number may belong to, with the number length the input allows.
     */
    public enum AreaCode {
        /**
         * Under "886" both "0912345678" (ten digits) and "912345678" (nine) match, because the
         * leading zero is optional; maxLength caps the input at ten.
         */
        CN("86", 11, "cn", "1\\d{10}"),
        TWN("886", 10, "twn", "0?9\\d{8}"),
        HK("852", 8, "hk", "[4-9]\\d{7}"),
        Macao("853", 8, "macao", "6\\d{7}");

        public final String areaNumber;
        public final int maxLength;
        public final String eventLabel;
        private final Pattern phonePattern;

        AreaCode(String areaNumber, int maxLength, String eventLabel, String phonePattern) {
            this.areaNumber = areaNumber;
            this.maxLength = maxLength;
            this.eventLabel = eventLabel;
            this.phonePattern = Pattern.compile(phonePattern);
        }

        /**
         * Takes the first area whose dialing code equals areaNumber exactly, with no plus sign; an
         * unknown or null code gives false.
         */
        public static boolean isValidPhone(String phone, String areaNumber) {
            for (AreaCode area : values()) {
                if (area.areaNumber.equals(areaNumber)) {
                    return area.phonePattern.matcher(phone).matches();
                }
            }
            return false;
        }
    }
}
