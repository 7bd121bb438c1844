/*
 * Replacement of the DaData address suggestion API (api/main/QualeDexAddressSearchService, base
 * https://suggestions.dadata.ru/suggestions/api/4_1/rs/suggest/): a small working server on 127.0.0.1, free
 * port, for runs and tests (point the app at it with the system property qualedex.addressUrl = baseUrl).
 * Suggestions are computed from stubs/data/addresses.json (cities with kladr ids, their streets and houses
 * with coordinates) and the request.
 *
 * POST address {query, locations_boost: [{kladr_id}], count?} answers {suggestions: [{value, data}]}.
 * The query is read as city, street, house and flat ("кв 12", or a second number): every word must begin a
 * word of the city or street name. With no house: the cities and streets that match; with a house: the
 * houses of the matching streets that begin with it; the flat typed is carried into the suggestion of that
 * very house, so a full address (city, street, house, flat) can be reached. Cities whose kladr id is sent
 * in locations_boost come first. Street kladr ids are made from the city's and the street's place.
 */
package ru.qualedex.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.util.Locale

@Suppress("UNCHECKED_CAST")
class AddressServer(dataFile: File = File("stubs/data/addresses.json")) {

    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val cities = (json.fromJson(dataFile.readText()) as Map<String, Any?>)["cities"] as List<Map<String, Any?>>
    private val server = loopbackServer { answer(it) }

    val baseUrl: String get() = baseUrlOf(server)

    fun start() = server.start()

    fun stop() = server.stop(0)

    /**
     * No Authorization header is checked here, so any request gets suggestions, unlike DaData,
     * which answers 401 to a request without a valid "Token" API key.
     */
    private fun answer(ex: HttpExchange) {
        val (code, body) = try {
            if (ex.requestURI.path != "/address") 404 to mapOf("error" to "no ${ex.requestURI.path}")
            else if (ex.requestMethod != "POST") 405 to mapOf("error" to "${ex.requestMethod} is not POST")
            else {
                val request = json.fromJson(ex.requestBody.readBytes().toString(Charsets.UTF_8)) as Map<String, Any?>
                val boost = (request["locations_boost"] as List<Map<String, Any?>>? ?: emptyList()).map { it["kladr_id"] }
                // The count is applied as sent, with 10 when it is missing, unlike DaData, which
                // allows at most 20 suggestions per request.
                200 to mapOf("suggestions" to suggest(request["query"] as String, boost).take((request["count"] as Double? ?: 10.0).toInt()))
            }
        } catch (e: Exception) {
            400 to mapOf("error" to e.toString())
        }
        ex.reply(code, "application/json; charset=utf-8", json.toJson(body).toByteArray())
    }

    private fun words(name: Any?) = (name as String).lowercase().replace('ё', 'е').split(" ", "-")

    private fun suggest(query: String, boost: List<Any?>): List<Map<String, Any?>> {
        var text = query.lowercase().replace('ё', 'е')
        val flatTyped = Regex("(?<!\\p{L})(кв|квартира)\\.?\\s*(\\d+)").find(text)?.also { text = text.removeRange(it.range) }?.groupValues?.get(2)
        val tokens = text.split(Regex("[^\\p{L}\\d/-]+")).filter { it.isNotEmpty() && it !in TYPES }
        val (numbers, words) = tokens.partition { it[0].isDigit() }
        val house = numbers.firstOrNull()
        val flat = flatTyped ?: numbers.getOrNull(1)
        if (words.isEmpty()) return emptyList()
        val out = ArrayList<Map<String, Any?>>()
        for (city in cities.sortedBy { it["kladr"] !in boost }) {
            val cityWords = words(city["name"])
            if (house == null && words.all { w -> cityWords.any { it.startsWith(w) } }) out += suggestion(city, null, 0, null, city["geo"] as List<*>, null)
            (city["streets"] as List<Map<String, Any?>>).forEachIndexed { i, street ->
                val streetWords = words(street["name"])
                if (words.any { w -> streetWords.any { it.startsWith(w) } } && words.all { w -> (cityWords + streetWords).any { it.startsWith(w) } }) {
                    val houses = street["houses"] as Map<String, List<Double>>
                    if (house == null) out += suggestion(city, street, i, null, houses.values.let { h -> listOf(h.map { it[0] }.average(), h.map { it[1] }.average()) }, null)
                    else houses.filterKeys { it.startsWith(house) }.toList().sortedBy { it.first != house }
                        .forEach { (number, geo) -> out += suggestion(city, street, i, number, geo, flat?.takeIf { number == house }) }
                }
            }
        }
        return out
    }

    private fun suggestion(city: Map<String, Any?>, street: Map<String, Any?>?, streetIndex: Int, house: String?, geo: List<*>, flat: String?): Map<String, Any?> {
        val cityWithType = "${city["type"]} ${city["name"]}"
        val streetWithType = street?.let { "${it["type"]} ${it["name"]}" }
        val streetKladr = street?.let { (city["kladr"] as String).take(11) + "%04d".format(streetIndex + 1) + "00" }
        return mapOf("value" to listOfNotNull(cityWithType, streetWithType, house?.let { "д $it" }, flat?.let { "кв $it" }).joinToString(", "),
            "data" to mapOf("city_with_type" to cityWithType, "city_type" to city["type"], "city" to city["name"], "city_kladr_id" to city["kladr"],
                "street_with_type" to streetWithType, "street_type" to street?.get("type"), "street" to street?.get("name"), "street_kladr_id" to streetKladr,
                "house_type" to house?.let { "д" }, "house" to house, "flat_type" to flat?.let { "кв" }, "flat" to flat,
                "kladr_id" to (streetKladr ?: city["kladr"]), "geo_lat" to "%.4f".format(Locale.ROOT, geo[0]), "geo_lon" to "%.4f".format(Locale.ROOT, geo[1])))
    }

    companion object {
        /** Type words of a query: they name no place. */
        private val TYPES = setOf("г", "город", "ул", "улица", "пр-кт", "проспект", "пр", "д", "дом", "кв", "квартира")

        /** Runs the server alone (data file as the first argument, if given) and prints its URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = AddressServer(File(args.getOrElse(0) { "stubs/data/addresses.json" }))
            server.start()
            println(server.baseUrl)
        }
    }
}
