/*
 * Checks how JSON from the backend becomes Subscription and Venue objects, and how
 * VenueScheduleUtils turns a venue's weekly schedule into an open flag and a readable opening or
 * closing line. The converter test parses single-quoted JSON with Gson's lenient parser and reads
 * every field back, including what absent keys become. The hours test builds schedules keyed to
 * today's weekday on the device clock, so the same assertions hold on any day. The hours test runs
 * under Robolectric so that a Context can resolve the app's strings.
 */
package money.app.fastorder.venues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import money.app.fastorder.data.converters.SubscriptionConverter;
import money.app.fastorder.data.converters.VenueConverter;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.ui.utils.VenueScheduleUtils;

/** The venue and subscription converters, and opening hours (VenueScheduleUtils). */
@RunWith(RobolectricTestRunner.class)
public class VenueRulesTest {

    @Test
    public void convertersReadVenueAndSubscriptionJson() {
        Subscription subscription = SubscriptionConverter.fromJson(JsonParser.parseString("{"
                + "'objectId':'Sub1','orderType':2,'latitude':-33.4,'longitude':-70.6,'tableNumber':'12',"
                + "'participants':[{'objectId':'Cus1'},{'objectId':'Cus2','firstName':'Ana'}],"
                + "'venue':{'objectId':'Vn1','name':'Cafe','publicPhone':'+562','latitude':-33.43,'longitude':-70.65,"
                + "'paymentTerminal':{'merchantId':'M-1'},'paymentOptions':[0,2],'orderDeliveryFee':2.5,"
                + "'schedule':{'0':[[1000,2000],[3000,4000]],'6':[[5000,6000]]}}}").getAsJsonObject());
        // The id comes from the JSON key objectId.
        assertEquals("Sub1", subscription.getId());
        // The orderType 2 becomes AT_THE_TABLE.
        assertEquals(Venue.OrderType.AT_THE_TABLE, subscription.getSubscriptionType());
        assertEquals("12", subscription.getTableNumber());
        assertEquals(-70.6, subscription.getLongitude(), 0);
        // Participants keep their JSON order: index 1 is the second entry, the only one with a
        // firstName.
        assertEquals("Ana", subscription.getParticipants().get(1).getFirstName());

        Venue venue = subscription.getVenue();
        // The four values are joined into one string so that a failure shows all of them at once.
        assertEquals("Vn1 Cafe +562 M-1", venue.getRemoteId() + " " + venue.getName() + " " + venue.getPhone() + " " + venue.getPaymentTerminal());
        assertEquals(-33.43, venue.getLatitude(), 0);
        assertEquals(2.5f, venue.getOrderDeliveryFee(), 0);
        // The paymentOptions numbers 0 and 2 become IN_PERSON_CASH and ONLINE_PAYMENT, in the same
        // order.
        assertEquals(Arrays.asList(Venue.PaymentOption.IN_PERSON_CASH, Venue.PaymentOption.ONLINE_PAYMENT), venue.getPaymentOptions());
        // Key "0" is Monday and "6" Sunday, each a list of [from, to] pairs.
        assertEquals(2, venue.getSchedule().getMonday().size());
        // Monday's second pair is [3000,4000], so its end is 4000.
        assertEquals(4000, venue.getSchedule().getMonday().get(1).getMilisTo());
        assertEquals(5000, venue.getSchedule().getSunday().get(0).getMilisFrom());
        // A day with no key reads as an empty list, not null.
        assertTrue(venue.getSchedule().getTuesday().isEmpty());

        // Absent keys: no venue, no participants, no payment options, no schedule.
        Subscription bare = SubscriptionConverter.fromJson(JsonParser.parseString("{'objectId':'Sub2'}").getAsJsonObject());
        // With no venue key, the subscription's venue is null.
        assertNull(bare.getVenue());
        // Missing participants give an empty list, not null.
        assertTrue(bare.getParticipants().isEmpty());
        Venue plain = VenueConverter.fromJson(JsonParser.parseString("{'objectId':'Vn2'}").getAsJsonObject());
        assertTrue(plain.getPaymentOptions().isEmpty());
        // noOpenDay holds here because every day's list is empty.
        assertTrue(plain.getSchedule().noOpenDay());
    }

    /**
     * Builds a venue from just an id and the given schedule text, which must be a JSON object
     * literal.
     */
    private static Venue venue(String schedule) {
        return VenueConverter.fromJson(JsonParser.parseString("{'objectId':'Vn','schedule':" + schedule + "}").getAsJsonObject());
    }

    @Test
    public void openingHoursFollowTodaysSchedule() {
        // The app reads the device's clock: today's key is "0" (Monday) to "6" (Sunday).
        Calendar now = Calendar.getInstance();
        // Calendar counts Sunday as 1 up to Saturday as 7, and adding 5 modulo 7 moves that onto
        // the app's keys: Monday 2 becomes 0, Saturday 7 becomes 5, and Sunday 1 becomes 6.
        int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        Context context = RuntimeEnvironment.getApplication();

        // Open from midnight until 23:59 (milliseconds after midnight).
        Venue open = venue("{'" + today + "':[[0,86340000]]}");
        // 86340000 ms is 23 h 59 min (82800000 + 3540000), so a window from 0 to there covers the
        // day up to 23:59.
        assertTrue(VenueScheduleUtils.isOpen(open));
        assertEquals("Open until 23:59", VenueScheduleUtils.getReadableClosingTime(context, open.getSchedule()));

        // Opening later today: closed until then, and no closing time.
        Venue late = venue("{'" + today + "':[[86340000,86400000]]}");
        // The window runs from 23:59 to 86400000 ms, which is 24:00.
        assertFalse(VenueScheduleUtils.isOpen(late));
        assertEquals("Closed, opens 23:59", VenueScheduleUtils.getReadableOpeningTime(context, late.getSchedule()));
        // The closing line is the empty string when the venue is not open now.
        assertEquals("", VenueScheduleUtils.getReadableClosingTime(context, late.getSchedule()));

        // Nothing today nor tomorrow: the next day with hours, by its short name, at its first hour.
        now.add(Calendar.DAY_OF_MONTH, 2);
        // Neither today nor tomorrow has hours. The key wraps modulo 7, so a Saturday (5) gives
        // Monday (0). 32400000 ms is 9:00 and 61200000 ms is 17:00.
        Venue later = venue("{'" + (today + 2) % 7 + "':[[32400000,61200000]]}");
        assertFalse(VenueScheduleUtils.isOpen(later));
        // The expected day name is the English short form of the calendar moved two days ahead.
        // The hour has no leading zero.
        assertEquals("Closed, opens " + new SimpleDateFormat("EEE", Locale.ENGLISH).format(now.getTime()) + ", 9:00",
                VenueScheduleUtils.getReadableOpeningTime(context, later.getSchedule()));

        // A schedule with no day at all reads as temporarily closed.
        assertEquals("Temporarily closed", VenueScheduleUtils.getReadableOpeningTime(context, venue("{}").getSchedule()));
    }
}
