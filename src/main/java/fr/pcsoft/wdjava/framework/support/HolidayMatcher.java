/*
 * Matches a date when its month and day equal those of one row of the holiday table that Holidays
 * computes for the date's year.
 */
package fr.pcsoft.wdjava.framework.support;

final class HolidayMatcher extends DateFilter {
   final int holidayIndex;

   HolidayMatcher(String dateString, int holidayIndex) {
      super(dateString);
      this.holidayIndex = holidayIndex;
   }

   @Override
   public boolean matches(DateValue date) {
      boolean sameHoliday = false;
      // Refills the shared static Holidays.holidayDates for this year before reading it. Each row
      // holds the month at index 0 and the day at index 1, and a null table means no match.
      Holidays.computeHolidays(date.getYear());
      if (Holidays.holidayDates != null) {
         if (date.getMonth() == Holidays.holidayDates[this.holidayIndex][0]
               && date.getDay() == Holidays.holidayDates[this.holidayIndex][1]) {
            sameHoliday = true;
         }
      }
      return sameHoliday;
   }
}
