package evnotro.vip.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.util2.AppSession;
import app.util2.FileUtils;
import booklist.DownloadManager;
import events.DownloadProgressEvent;
import events.DownloadStatusEvent;
import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.audio.MusicService;
import evnotro.vip.android.service.DownloadBookAudioService;
import evnotro.vip.android.service.DownloadBookService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
    StubServer server;

    /** From the home screen: the book's detail page, its listen button, the player it opens. */
    AudioActivity listen(HomeActivity home, String bookId) {
        BookDetailActivity.start(home, bookId);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.tvBookListTitle)).length() > 0);
        detail.findViewById(R.id.audio).performClick();
        return Robolectric.buildActivity(AudioActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** Playback stops; and ButterKnife re-enables clicks from the main looper, so a test must not end with that pending. */
    @After
    public void stopAndIdle() {
        HomeActivity.musicService.stopPlayer();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomeActivity vipLogin() throws Exception {
        BookDetailActivityTest.buyVip(BookDetailActivityTest.EMAIL_VIP, BookDetailActivityTest.PASS_VIP);
        HomeActivity home = TestSupport.login(BookDetailActivityTest.EMAIL_VIP, BookDetailActivityTest.PASS_VIP);
        await(AppSession::loadVip);
        return home;
    }

    public static class Events {
        final List<String> events = new ArrayList<>();
        @Subscribe public void on(DownloadProgressEvent e) { events.add(e.message); }
        @Subscribe public void on(DownloadStatusEvent e) { if (e.finished) events.add("finished " + e.bookId); }
    }

    /** The intent with which the home screen started the given service; Robolectric leaves creating it to the test. */
    static Intent startedService(HomeActivity home, Class<?> service) {
        Intent started = shadowOf(home).getNextStartedService();
        while (!started.getComponent().getClassName().equals(service.getName())) started = shadowOf(home).getNextStartedService();
        return started;
    }

    static void await(BooleanSupplier done) {
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) TestSupport.waitUntil(done);
    }

    @Test
    public void listenPlaysTheFirstAudioChapterAndTheHomeBarShowsIt() throws Exception {
        server = TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AudioActivity player = listen(home, "101");
        MusicService service = HomeActivity.musicService;
        await(service::isPng);
        assertTrue(MusicService.PLAY_VIP_VOICE && service.isPng());
        assertEquals(0, service.getSong());
        assertTrue(server.requests().containsAll(List.of("GET /novelbox/chapter/101001", "GET /audio/101001.wav")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.music_controller_container).getVisibility());
        assertEquals("Kiếm Khách Phương Nam", ((TextView) home.findViewById(R.id.music_controller_book_name)).getText().toString());
        assertEquals("Chương 1: Làng chài", ((TextView) player.findViewById(R.id.audio_control_book_chapter_name)).getText().toString());
        AppStart.save(player, "audio-player");
    }

    @Test
    public void nextPlaysTheFollowingChapter() {
        server = TestSupport.server();
        AudioActivity player = listen(Robolectric.buildActivity(HomeActivity.class).setup().get(), "101");
        MusicService service = HomeActivity.musicService;
        await(service::isPng);
        player.findViewById(R.id.audio_control_next_chapter).performClick();
        await(() -> service.isPng() && server.requests().contains("GET /audio/101002.wav"));
        assertEquals(server.requests().toString(), 1, service.getSong());
        assertTrue(service.isPng());
        assertEquals("Chương 2: Thanh kiếm cũ", ((TextView) player.findViewById(R.id.audio_control_book_chapter_name)).getText().toString());
    }

    @Test
    public void aChapterPlayedToItsEndIsFollowedByTheNext() throws Exception {
        server = TestSupport.server();
        listen(Robolectric.buildActivity(HomeActivity.class).setup().get(), "101");
        MusicService service = HomeActivity.musicService;
        await(service::isPng);
        for (int i = 0; i < 100 && service.getSong() == 0; i++) { // the chapter is a two-second tone
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, service.getSong());
        await(() -> server.requests().contains("GET /audio/101002.wav"));
        assertTrue(server.requests().contains("GET /audio/101002.wav"));
    }

    @Test
    public void aNonVipListenerGetsNeitherAVipChapterNorTheSettings() {
        server = TestSupport.server();
        AudioActivity player = listen(TestSupport.login(), "104");
        MusicService service = HomeActivity.musicService;
        await(service::isPng);
        player.findViewById(R.id.audio_control_next_chapter).performClick();
        await(() -> service.isPng() && server.requests().contains("GET /audio/104002.wav"));
        shadowOf(player).clearNextStartedActivities();
        player.findViewById(R.id.audio_control_next_chapter).performClick(); // chapter 3 is a VIP chapter
        assertEquals(VipActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, service.getSong());
        assertFalse(server.requests().contains("GET /novelbox/chapter/104003"));
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.audio_control_setting).performClick();
        assertFalse(player.findViewById(R.id.enableAlarm).isEnabled());
        assertEquals(View.VISIBLE, player.findViewById(R.id.btnVip).getVisibility());
    }

    /** A VIP listener's timer "after 3 chapters": the fourth chapter start stops playback. */
    @Test
    public void theSleepTimerStopsPlayback() throws Exception {
        server = TestSupport.server();
        HomeActivity home = vipLogin();
        // the device's speech engine, with a Vietnamese voice, gets ready (text chapters are read aloud)
        ShadowTextToSpeech.addVoice(new Voice("vi-vn-local", new Locale("vi", "VN"), Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, Collections.emptySet()));
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AudioActivity player = listen(home, "105");
        MusicService service = HomeActivity.musicService;
        await(() -> server.requests().contains("GET /novelbox/chapter/105002"));
        assertTrue(service.isPng());
        player.findViewById(R.id.audio_control_setting).performClick();
        ((Spinner) player.findViewById(R.id.selectAlarm)).setSelection(3); // after 3 chapters
        player.findViewById(R.id.enableAlarm).performClick();
        await(() -> !service.isPng());
        assertFalse(service.isPng());
        assertEquals(View.GONE, home.findViewById(R.id.music_controller_container).getVisibility());
    }

    @Test
    public void aDownloadByANonVipUserOpensTheVipScreenAndQueuesNothing() {
        server = TestSupport.server();
        AudioActivity player = listen(TestSupport.login(), "104");
        shadowOf(player).clearNextStartedActivities();
        player.findViewById(R.id.download).performClick();
        assertEquals(VipActiveActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DownloadBookService.downloadQueue.isEmpty());
        assertFalse(DownloadManager.getInstance().hasDownload("104"));
    }

    @Test
    public void aDownloadStoresTheChaptersOnDiskAndPostsProgress() throws Exception {
        server = TestSupport.server();
        HomeActivity home = vipLogin();
        // Android creates the download service that the home screen started
        Intent started = startedService(home, DownloadBookService.class);
        ServiceController<DownloadBookService> downloads = Robolectric.buildService(DownloadBookService.class, started).create();
        Events listener = new Events();
        List<String> events = listener.events;
        EventBus.getDefault().register(listener);
        AudioActivity player = listen(home, "103");
        player.findViewById(R.id.download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // the whole book
        await(() -> events.contains("finished 103"));
        EventBus.getDefault().unregister(listener);
        downloads.destroy();
        assertTrue(events.toString(), events.contains("finished 103"));
        for (int c = 103001; c <= 103004; c++) assertTrue(FileUtils.hasValidTextFile("103", c));
        assertTrue(server.requests().contains("GET /novelbox/chapter/103004"));
        assertTrue(events.toString(), events.stream().anyMatch(m -> m.endsWith(": 4/4")));
    }

    @Test
    public void anAudioDownloadAfterTheServiceWasStoppedStoresTheChapter() throws Exception {
        server = TestSupport.server();
        HomeActivity home = vipLogin();
        Intent started = startedService(home, DownloadBookAudioService.class);
        Robolectric.buildService(DownloadBookAudioService.class, started).create().destroy(); // stopped while idle
        ServiceController<DownloadBookAudioService> downloads = Robolectric.buildService(DownloadBookAudioService.class, started).create();
        Events listener = new Events();
        EventBus.getDefault().register(listener);
        downloadFirstAudioChapter(listen(home, "101"));
        await(() -> listener.events.contains("finished 101"));
        EventBus.getDefault().unregister(listener);
        downloads.destroy();
        assertTrue(listener.events.toString(), listener.events.stream().anyMatch(m -> m.endsWith(": 0/1")));
        assertTrue(FileUtils.getAudioFileIfValid("101", 101001) != null);
    }

    /** From the player: download, audio only, chapter 1 ticked in the chapter list, download. */
    static void downloadFirstAudioChapter(AudioActivity player) {
        player.findViewById(R.id.download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // audio only
        BookDetailAllChapterActivity list = Robolectric.buildActivity(BookDetailAllChapterActivity.class, shadowOf(player).getNextStartedActivity()).setup().visible().get();
        await(() -> list.mRvChapters.getAdapter().getItemCount() > 0);
        list.mRvChapters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playAudio).performClick(); // ticks chapter 1
        list.findViewById(R.id.btnDownload).performClick();
    }

    @Test
    public void anAudioChapterThatTakesOverHalfAMinuteIsFetchedOnceAndStored() throws Exception {
        server = TestSupport.server();
        HomeActivity home = vipLogin();
        ServiceController<DownloadBookAudioService> downloads = Robolectric.buildService(DownloadBookAudioService.class, startedService(home, DownloadBookAudioService.class)).create();
        Events listener = new Events();
        EventBus.getDefault().register(listener);
        AudioActivity player = listen(home, "101");
        await(HomeActivity.musicService::isPng); // chapter 1's audio was fetched to play it
        int before = server.requests().size();
        server.audioMillis = 32000;
        try {
            downloadFirstAudioChapter(player);
            for (int i = 0; i < 12 && !listener.events.contains("finished 101"); i++) TestSupport.waitUntil(() -> listener.events.contains("finished 101"));
        } finally {
            server.audioMillis = 0;
            EventBus.getDefault().unregister(listener);
            downloads.destroy();
        }
        List<String> requests = server.requests().subList(before, server.requests().size());
        assertEquals(requests.toString(), 1, Collections.frequency(requests, "GET /audio/101001.wav"));
        assertTrue(FileUtils.getAudioFileIfValid("101", 101001) != null);
    }

    @Test
    public void aPlayerOpenedWithoutABookInANewProcessStillOpens() {
        server = TestSupport.server();
        Robolectric.buildActivity(HomeActivity.class).setup();
        MusicService service = HomeActivity.musicService;
        HomeActivity.musicService = null; // as after the process was ended, before the service is bound again
        try {
            AudioActivity player = Robolectric.buildActivity(AudioActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(player.isDestroyed());
        } finally {
            HomeActivity.musicService = service;
        }
    }
}
