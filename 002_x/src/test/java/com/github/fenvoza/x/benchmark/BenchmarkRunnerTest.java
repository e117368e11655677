/*
 * Tests the benchmark runner, which collects actors from explicit AnonymousActor instances and
 * from @Benchmark-annotated methods of an object. It runs them stage by stage, each actor as many
 * times as its count. Only BENCHMARK-type actors come back as results, which
 * DefaultPresentationTable renders as a padded text table. A failure inside any actor surfaces as
 * a BenchmarkException.
 */
package com.github.fenvoza.x.benchmark;

import com.github.fenvoza.x.benchmark.actor.Actor;
import com.github.fenvoza.x.benchmark.actor.AnonymousActor;
import com.github.fenvoza.x.benchmark.result.BenchmarkResult;
import com.github.fenvoza.x.benchmark.result.DefaultPresentationTable;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class BenchmarkRunnerTest {
	/**
	 * Shared record of every invocation, so the stage-order test can read back which methods ran
	 * and how often.
	 */
	static final List<String> calls = new ArrayList<>();

	/**
	 * The annotated methods mix public, private static and package-private, and the runner picks
	 * all of them up. plain has no annotation and never appears in calls.
	 */
	public static class Subject {
		@Benchmark(3)
		public void concat() {
			calls.add("concat");
		}

		@Benchmark(2)
		private static void sum() {
			calls.add("sum");
		}

		@Benchmark(value = 1, type = Actor.Type.POST_WARMUP)
		void post() {
			calls.add("post");
		}

		@Benchmark(value = 2, type = Actor.Type.WARMUP)
		void warm() {
			calls.add("warm");
		}

		public void plain() {
			calls.add("plain");
		}
	}

	@Test
	void benchmarksAnnotatedMethodsAndAnonymousActors() {
		BenchmarkRunner runner = new BenchmarkRunner()
				.add(new AnonymousActor("anon", Actor.Type.BENCHMARK, 4, () -> Thread.sleep(2)))
				.addBenchmarks(new Subject());
		XView<BenchmarkResult> results = runner.run();

		// Only BENCHMARK-type actors produce results. post and warm run, but they are absent from
		// this list.
		assertEquals("anon:4,concat:3,sum:2", results.map(result -> result.getActor().getName() + ":" + result.getActor().getCount()).toString(","));
		BenchmarkResult anon = results.first();
		// Each of the four runs sleeps at least 2 ms, so the total is at least 4 × 2 = 8 ms, and
		// average, median and mode are each at least 2.
		assertTrue(anon.getTotal() >= 8 && anon.getAverage() >= 2 && anon.getMedian() >= 2 && anon.getMode() >= 2);

		// The table splits on any line break. Three results give 7 lines, and the empty-table test
		// below gives 4, so each result adds one row to 4 fixed lines.
		String[] table = new DefaultPresentationTable(runner, results).present().split("\\R");
		assertEquals(7, table.length);
		assertTrue(table[1].startsWith("Actor  Count Total [ms] Average [ms]"));
		// Names are padded to the width of "concat" plus one space, so "anon" gets three trailing
		// spaces. Counts are padded to the width of the "Count" header plus one space.
		assertTrue(table[3].startsWith("anon   4     ") && table[4].startsWith("concat 3     ") && table[5].startsWith("sum    2     "));
	}

	@Test
	void runsStagesInOrderEachActorItsCount() {
		calls.clear();
		new BenchmarkRunner()
				.add(new AnonymousActor("pre", Actor.Type.PRE_WARMUP, 1, () -> calls.add("pre")))
				.addBenchmarks(new Subject())
				.run();
		// The stages run pre-warmup, warmup, post-warmup, then benchmarks. Each actor runs its
		// count times: warm twice, concat three times, sum twice.
		assertEquals("[pre, warm, warm, post, concat, concat, concat, sum, sum]", calls.toString());
	}

	@Test
	void failingActorAndEmptyTable() {
		BenchmarkRunner runner = new BenchmarkRunner().add(new AnonymousActor("bad", Actor.Type.WARMUP, 1, () -> {
			throw new IllegalStateException("boom");
		}));
		// The actor's own exception is kept as the cause of the BenchmarkException thrown by run.
		BenchmarkException exception = assertThrows(BenchmarkException.class, runner::run);
		assertInstanceOf(IllegalStateException.class, exception.getCause());

		// An empty result view still renders the 4 fixed lines, with no rows.
		String table = new DefaultPresentationTable(runner, new XBasicView<>(new XArrayList<>())).present();
		assertEquals(4, table.split("\\R").length);
	}
}
