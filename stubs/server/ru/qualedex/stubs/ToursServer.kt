/*
 * Replacement of the Tourvisor tours API (api/main/QualeDexToursService, base https://tourvisor.ru/xml/):
 * a small working server on 127.0.0.1, free port, for runs and tests (point the app at it with the system
 * property qualedex.toursUrl = baseUrl). Every answer is computed from stubs/data/tours.json and the request.
 *
 * Data: departures, countries (deps = departure ids flying there), regions (by country), meals (in rising
 * order: a meal filter keeps that meal and better), services, hotels and "onpage" (hotels per result page).
 * A hotel tour is [departure id, days from today, nights, price per adult, 1 if a regular flight (0 charter),
 * old price per adult if it is a hot deal]. "{base}" in a URL stands for baseUrl; img/<name>.png is drawn here.
 *
 * Endpoints: list.php?type=departure,country,region,meal,service (cndep, regcountry narrow the lists),
 * hottours.php?city=, search.php (stores the search, answers a new request id), result.php?type=status
 * (each call moves the search on: "searching" 40, 80, then "finished" 100) and result.php?type=result&page=
 * (the hotels found so far, cheapest first, with their matching tours), hotel.php?hotel=, img/<name>.png.
 */
package ru.qualedex.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Suppress("UNCHECKED_CAST")
class ToursServer(dataFile: File = File("stubs/data/tours.json")) {

    private class Tour(val id: String, val dep: String, val date: LocalDate, val nights: Int, val price: Long, val regular: Boolean, val old: Long?)

    private class Search(val id: String, val found: List<Map<String, Any?>>, val prices: List<List<Long>>, var calls: Int = 0)

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val data = json.fromJson(dataFile.readText()) as Map<String, Any?>
    private val today = LocalDate.now()
    private val searches = HashMap<String, Search>()
    private val queries = ArrayList<Map<String, String>>()
    private val server = loopbackServer { answer(it) }

    val baseUrl: String get() = baseUrlOf(server)

    fun start() = server.start()

    fun stop() = server.stop(0)

    /** The parameters of every search.php call so far, oldest first. */
    @Synchronized fun searchQueries(): List<Map<String, String>> = queries.toList()

    private fun list(key: String) = data[key] as List<Map<String, Any?>>

    private fun n(v: Any?) = (v as Number).toLong()

    /** Numbers of the data file are written as Tourvisor writes them: strings, without ".0". */
    private fun s(v: Any?) = if (v is Double && v % 1 == 0.0) v.toLong().toString() else v.toString()

    private fun nameOf(key: String, id: Any?) = list(key).first { it["id"] == id }["name"]

    private fun date(d: LocalDate) = d.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    private fun tours(h: Map<String, Any?>) = (h["tours"] as List<List<Any?>>).mapIndexed { i, t ->
        Tour("${h["code"]}${"%02d".format(i + 1)}", t[0] as String, today.plusDays(n(t[1])), n(t[2]).toInt(), n(t[3]),
            n(t[4]) == 1L, t.getOrNull(5)?.let(::n))
    }

    private fun picture(h: Map<String, Any?>) = (h["picture"] as String).replace("{base}", baseUrl)

    /**
     * Any request is answered without a login: the authlogin and authpass parameters, which the
     * real Tourvisor XML API requires, are never read or checked here.
     */
    private fun answer(ex: HttpExchange) {
        val q = ex.query()
        var type = "application/json; charset=utf-8"
        val (code, body) = try {
            when (val path = ex.requestURI.path.removePrefix("/")) {
                "list.php" -> 200 to mapOf("lists" to lists(q))
                "hottours.php" -> 200 to hotDeals(q.getValue("city"))
                "search.php" -> 200 to mapOf("result" to mapOf("requestid" to startSearch(q)))
                "result.php" -> searches[q["requestid"]]?.let { 200 to mapOf("data" to result(it, q)) }
                    ?: (404 to mapOf("error" to "no search ${q["requestid"]}"))
                "hotel.php" -> list("hotels").firstOrNull { it["code"] == q["hotel"] }
                    ?.let { type = "text/html; charset=utf-8"; 200 to "<h1>${it["name"]}</h1><p>${it["stars"].let(::s)}*, ${nameOf("regions", it["region"])}, ${nameOf("countries", it["country"])}</p>" }
                    ?: (404 to mapOf("error" to "no hotel ${q["hotel"]}"))
                else -> if (path.startsWith("img/") && path.endsWith(".png")) { type = "image/png"; 200 to png(path) }
                    else 404 to mapOf("error" to "no $path")
            }
        } catch (e: Exception) {
            400 to mapOf("error" to e.toString())
        }
        val bytes = when (body) {
            is ByteArray -> body
            is String -> body.toByteArray()
            else -> json.toJson(body).toByteArray()
        }
        ex.reply(code, type, bytes)
    }

    /** list.php: one list per name in "type"; countries of the departure "cndep", regions of the country "regcountry". */
    private fun lists(q: Map<String, String>) = q.getValue("type").split(",").associate { type ->
        when (type) {
            "departure" -> "departures" to mapOf("departure" to list("departures").sortedBy { it["name"] as String })
            "country" -> "countries" to mapOf("country" to list("countries")
                .filter { q["cndep"] == null || q["cndep"] in (it["deps"] as List<*>) }
                .sortedBy { it["name"] as String }.map { mapOf("id" to it["id"], "name" to it["name"]) })
            "region" -> "regions" to mapOf("region" to list("regions")
                .filter { q["regcountry"] == null || it["country"] == q["regcountry"] }.map { mapOf("id" to it["id"], "name" to it["name"]) })
            "meal" -> "meals" to mapOf("meal" to list("meals"))
            "service" -> "services" to mapOf("service" to list("services").sortedBy { it["group"] as String })
            else -> throw IllegalArgumentException("no list $type")
        }
    }

    /** Hot deals of a departure: its tours from today on that have an old price, for two adults, soonest first. */
    private fun hotDeals(city: String): Map<String, Any?> {
        val deals = list("hotels").flatMap { h -> tours(h).filter { it.dep == city && it.old != null && !it.date.isBefore(today) }.map { h to it } }
            .sortedBy { it.second.date }.map { (h, t) ->
                mapOf("tourid" to t.id, "hotelname" to h["name"], "countryname" to nameOf("countries", h["country"]),
                    "hotelregionname" to nameOf("regions", h["region"]), "flydate" to date(t.date), "nights" to "${t.nights}",
                    "price" to "${t.price * 2}", "priceold" to "${t.old!! * 2}", "hotelstars" to s(h["stars"]),
                    "hotelpicture" to picture(h), "fulldesclink" to "${baseUrl}hotel.php?hotel=${h["code"]}")
            }
        return mapOf("hottours" to mapOf("hotcount" to "${deals.size}", "tour" to deals))
    }

    /**
     * search.php: the hotels of the country with tours from the departure that match every parameter.
     * A tour costs its price per adult for each adult, half of it for each child of two or more, nothing for
     * an infant. Stars: that class or more; rating 2..5: 3.0, 3.5, 4.0, 4.5 or more; meal: that one or better;
     * regions: any of them; services: all of them; hideregular=1: charter flights only.
     */
    private fun startSearch(q: Map<String, String>): String {
        synchronized(this) { queries += q }
        fun opt(key: String) = q[key]?.takeIf { it.isNotBlank() && it != "null" }
        val dates = DateTimeFormatter.ofPattern("d.M.yyyy").let { f -> LocalDate.parse(q.getValue("datefrom"), f)..LocalDate.parse(q.getValue("dateto"), f) }
        val nights = q.getValue("nightsfrom").toInt()..q.getValue("nightsto").toInt()
        val adults = q.getValue("adults").toInt()
        val ages = (1..(opt("child")?.toInt() ?: 0)).map { opt("childage$it")?.toInt() ?: 10 }
        val stars = opt("stars")?.toLong() ?: 0
        val rating = opt("rating")?.toInt()?.takeIf { it >= 2 }?.let { (it + 4) / 2.0 } ?: 0.0
        val meals = list("meals").map { it["id"] }
        val meal = meals.indexOf(opt("meal"))
        val regions = opt("regions")?.split(",")
        val services = opt("services")?.split(",") ?: emptyList()
        val prices = (opt("pricefrom")?.toLong() ?: 0)..(opt("priceto")?.toLong() ?: Long.MAX_VALUE)
        val found = list("hotels").filter { h ->
            h["country"] == q.getValue("country") && (regions == null || h["region"] in regions) && n(h["stars"]) >= stars &&
                (h["rating"] as Double) >= rating && meals.indexOf(h["meal"]) >= meal &&
                (h["services"] as List<*>).containsAll(services) && adults + ages.size <= n(h["cap"])
        }.map { h ->
            h to tours(h).filter { t -> t.dep == q.getValue("departure") && t.date in dates && t.nights in nights && !(t.regular && q["hideregular"] == "1") }
                .map { t -> t to t.price * adults + ages.sumOf { if (it < 2) 0L else t.price / 2 } }
                .filter { it.second in prices }.sortedBy { it.second }
        }.filter { it.second.isNotEmpty() }.sortedBy { it.second[0].second }
        val id = "${searches.size + 1}"
        searches[id] = Search(id, found.map { (h, ts) ->
            mapOf("hotelcode" to h["code"], "price" to "${ts[0].second}", "hotelname" to h["name"], "hotelstars" to s(h["stars"]),
                "hotelrating" to s(h["rating"]), "picturelink" to picture(h), "fulldesclink" to "${baseUrl}hotel.php?hotel=${h["code"]}",
                "countryname" to nameOf("countries", h["country"]), "regionname" to nameOf("regions", h["region"]),
                "subregionname" to (h["sub"] ?: ""), "tours" to mapOf("tour" to ts.map { (t, price) ->
                    mapOf("tourid" to t.id, "flydate" to date(t.date), "nights" to "${t.nights}", "price" to "$price",
                        "meal" to nameOf("meals", h["meal"]), "regular" to "${if (t.regular) 1 else 0}")
                }))
        }, found.map { (_, ts) -> ts.map { it.second } })
        return id
    }

    /** result.php: type=status moves the search on; type=result gives page "page" of the hotels found so far. */
    private fun result(search: Search, q: Map<String, String>): Map<String, Any?> {
        // Unlike Tourvisor, where a search runs on by itself over time, this search moves on only
        // when type=status is asked, by 40 a call, however much time passes. A client that asks
        // only for type=result therefore stays at progress 0 and gets no hotels. For example, with
        // 5 hotels found, one status call gives progress 40 and (5*40+99)/100 = 2 hotels.
        if (q["type"] == "status") search.calls++
        val progress = minOf(100, search.calls * 40)
        val count = (search.found.size * progress + 99) / 100
        val prices = search.prices.take(count).flatten()
        val status = mapOf("state" to if (progress < 100) "searching" else "finished", "progress" to "$progress",
            "requestid" to search.id, "hotelsfound" to "$count", "toursfound" to "${prices.size}",
            "minprice" to "${prices.minOrNull() ?: 0}", "maxprice" to "${prices.maxOrNull() ?: 0}")
        if (q["type"] != "result") return mapOf("status" to status)
        val onpage = q["onpage"]?.toInt() ?: n(data["onpage"]).toInt()
        val page = q["page"]?.toInt() ?: 1
        return mapOf("status" to status, "result" to mapOf("hotel" to search.found.take(count).drop((page - 1) * onpage).take(onpage)))
    }

    companion object {
        /** Runs the server alone (data file as the first argument, if given) and prints its URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ToursServer(File(args.getOrElse(0) { "stubs/data/tours.json" }))
            server.start()
            println(server.baseUrl)
        }
    }
}
