#!/usr/bin/env python3
"""Replacement for the public current-weather API that app.data.WeatherFetcher calls, for runs and
tests on this machine. It answers GET /data/2.5/weather?id=<city id>&APPID=... with the JSON fields
that WeatherFetcher reads, computed from the city (plaatsen.weer = id) in the app's own database,
the SQL script src/main/assets/horzono.sql:

- timezone: the place's offset in seconds on its local date: the standard offset (plaatsen.tijdzone,
  minutes) plus one hour of summer time where the place keeps it (plaatsen.zomertijdland) and its
  country's rule (landen.zomertijd) is in force, by the app's rule tables in tables/AngleTables.java,
  the day-by-day way app.data.LocaleCalendar.summerTimeInfo counts them.
- sys.sunrise / sys.sunset: sunrise equation for the place's latitude/longitude and its local date.
- weather[0]: id 800 (clear) or 803 (clouds, when humidity >= 70); icon "01"/"04" + "d" between
  sunrise and sunset, else "n".
- main (kelvin): mean = 27 - 0.4*|lat| + 0.2*|lat|*cos(2*pi*(day_of_year - 200)/365) on the north
  half (minus that seasonal term on the south half) in Celsius; temp_min/temp_max = mean -/+ 5;
  temp = mean + 5*sin(2*pi*(local_hour - 9)/24); humidity = 65 - 25*sin(2*pi*(local_hour - 9)/24).

An id that is not in the database gets the API's answer 404 {"cod":"404","message":"city not found"}.

Start: python3 stubs/weather/weather_server.py [--port 8089]
The app reads the address from the system property horzono.weather.url
(default in pom.xml for tests: http://localhost:8089/data/2.5/weather).
"""
import argparse
import datetime
import json
import math
import os
import re
import sqlite3
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

SRC = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'src', 'main')
SCRIPT = os.path.join(SRC, 'assets', 'horzono.sql')
TABLES = os.path.join(SRC, 'java', 'tables', 'AngleTables.java')


def open_database():
    """The app's database, built in memory from its SQL script."""
    db = sqlite3.connect(':memory:', check_same_thread=False)
    with open(SCRIPT, encoding='utf-8') as f:
        db.executescript(f.read())
    return db


def summer_rules():
    """The summer time rule arrays of tables/AngleTables.java, by name."""
    with open(TABLES, encoding='utf-8') as f:
        text = f.read()
    return {name: [int(v) for v in values.split(',')]
            for name, values in re.findall(r'(summer\w+)\s*=\s*\{([^}]*)\}', text)}


def nth_weekday(year, nth, day, month):
    """The nth (6 = last) weekday of the month; day 0 = Saturday, 1 = Sunday .. 6 = Friday."""
    weekday = (day + 5) % 7  # Python's Monday = 0
    if nth > 5:
        last = datetime.date(year, month + 1, 1) - datetime.timedelta(days=1)
        return last - datetime.timedelta(days=(last.weekday() - weekday) % 7)
    first = datetime.date(year, month, 1)
    return first + datetime.timedelta(days=(weekday - first.weekday()) % 7 + 7 * (nth - 1))


def summer_time(rules, code, keeps, day):
    """Whether summer time is in force on the local date, as LocaleCalendar.summerTimeInfo says."""
    if not code or code == 'Z' or keeps != 'true':
        return False
    if code == 'H':
        start, end = datetime.date(day.year, 3, 21), datetime.date(day.year, 9, 23)
    else:
        i = 'ABCDEFGHIJKLMNOPQ'.find(code)
        if i < 0:
            return False
        start = nth_weekday(day.year, rules['summerStartWeek'][i], rules['summerStartDay'][i], rules['summerStartMonth'][i])
        end = nth_weekday(day.year, rules['summerEndWeek'][i], rules['summerEndDay'][i], rules['summerEndMonth'][i])
    if start < end - datetime.timedelta(days=1):
        return start <= day < end
    return day < end or day >= start


def sun_times(lat, lon, day):
    """Sunrise and sunset (epoch seconds, UTC) on the given date; at polar night both are solar
    noon, at midnight sun they are solar noon -/+ 12 h."""
    n = day.toordinal() - datetime.date(2000, 1, 1).toordinal() + 0.0008 - lon / 360.0
    m = math.radians((357.5291 + 0.98560028 * n) % 360)
    c = 1.9148 * math.sin(m) + 0.02 * math.sin(2 * m) + 0.0003 * math.sin(3 * m)
    ecl = math.radians((math.degrees(m) + c + 180 + 102.9372) % 360)
    transit = 2451545.0 + n + 0.0053 * math.sin(m) - 0.0069 * math.sin(2 * ecl)
    decl = math.asin(math.sin(ecl) * math.sin(math.radians(23.4397)))
    phi = math.radians(lat)
    cos_h = (math.sin(math.radians(-0.833)) - math.sin(phi) * math.sin(decl)) / (math.cos(phi) * math.cos(decl))
    half = 0.0 if cos_h > 1 else 0.5 if cos_h < -1 else math.degrees(math.acos(cos_h)) / 360.0
    to_epoch = lambda jd: int(round((jd - 2440587.5) * 86400))
    return to_epoch(transit - half), to_epoch(transit + half)


def weather(row, now, rules):
    tz_minutes, lon, lat, keeps, code = row
    offset = int(tz_minutes) * 60
    if summer_time(rules, code, keeps, datetime.datetime.fromtimestamp(now + offset, datetime.timezone.utc).date()):
        offset += 3600
    local = datetime.datetime.fromtimestamp(now + offset, datetime.timezone.utc)
    sunrise, sunset = sun_times(lat, lon, local.date())
    season = 0.2 * abs(lat) * math.cos(2 * math.pi * (local.timetuple().tm_yday - 200) / 365)
    mean = 27 - 0.4 * abs(lat) + (season if lat >= 0 else -season)
    daily = math.sin(2 * math.pi * (local.hour + local.minute / 60.0 - 9) / 24)
    humidity = round(65 - 25 * daily)
    cloudy = humidity >= 70
    day = sunrise <= now < sunset
    kelvin = lambda c: round(c + 273.15, 2)
    return {
        'weather': [{'id': 803 if cloudy else 800, 'main': 'Clouds' if cloudy else 'Clear',
                     'icon': ('04' if cloudy else '01') + ('d' if day else 'n')}],
        'main': {'temp': kelvin(mean + 5 * daily), 'temp_min': kelvin(mean - 5),
                 'temp_max': kelvin(mean + 5), 'humidity': humidity},
        'dt': now, 'sys': {'sunrise': sunrise, 'sunset': sunset},
        'timezone': offset, 'cod': 200,
    }


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        city = parse_qs(url.query).get('id', [''])[0]
        with self.server.lock:
            row = self.server.db.execute('SELECT p.tijdzone, p.lengte, p.breedte, p.zomertijdland, l.zomertijd FROM plaatsen p '
                                         'LEFT JOIN landen l ON l.landcode = p.landcode WHERE p.weer = ? LIMIT 1',
                                         (int(city),)).fetchone()
        if row is None:
            status, body = 404, {'cod': '404', 'message': 'city not found'}
        else:
            status, body = 200, dict(weather(row, int(datetime.datetime.now().timestamp()), self.server.rules), id=int(city))
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    parser = argparse.ArgumentParser(description='Weather API replacement on this machine')
    parser.add_argument('--port', type=int, default=8089)
    args = parser.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    server.db = open_database()
    server.rules = summer_rules()
    server.lock = threading.Lock()
    print('weather replacement on http://localhost:%d/data/2.5/weather (%s)' % (args.port, SCRIPT), flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
