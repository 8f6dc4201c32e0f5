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
      Holidays._access$100(date.getYear());
      if (Holidays._access$200() != null) {
         if (date.getMonth() == Holidays._access$200()[this.holidayIndex][0]
               && date.getDay() == Holidays._access$200()[this.holidayIndex][1]) {
            sameHoliday = true;
         }
      }
      return sameHoliday;
   }
}
