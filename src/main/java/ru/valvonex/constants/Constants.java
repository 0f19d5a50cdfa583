package ru.valvonex.constants;

public final class Constants {

    private Constants() {
    }

    /**
     * value holds the numeric code for each gender; WITHOUT_GENDER is -1 and NO_SPECIFIED is 0.
     */
    public enum GENDER {
        WITHOUT_GENDER(-1),
        NO_SPECIFIED(0),
        MALE(1),
        FEMALE(2);

        public int value;

        private GENDER(int value) {
            this.value = value;
        }
    }
}
