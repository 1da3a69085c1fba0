#!/usr/bin/env python3
"""Stand-in for the Talberel app's backend, for local runs and tests. NOT the real server.

Answers the requests the app makes to the URLs of utils/Constants.kt, which HttpClient.kt,
services/SyncService.kt and ui/identity/IdentityViewModel.kt call:
POST /identity/register, POST /identity/login, POST /identity/refresh, GET /sync, POST /sync.
Python 3 standard library only; data is kept in memory, or in a JSON file with --data.

Start:  python3 stubs/server.py [--port N] [--host 127.0.0.1]
                                [--token-seconds S] [--skew-seconds S] [--data FILE]
Defaults: port 8080, host 127.0.0.1 (loopback only); --port 0 picks a free port.
On start it prints one line, "listening on http://HOST:PORT", and flushes stdout.
"""
import argparse, datetime as dt, hashlib, hmac, json, os, re, secrets, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

# ---- time: the client sends "...Z" (0/3/6/9 fraction digits); we answer without a zone ----
TIME_RE = re.compile(r"^(\d{4})-(\d\d)-(\d\d)T(\d\d):(\d\d)(?::(\d\d)(?:[.,](\d{1,9}))?)?"
                     r"\s*(Z|z|[+-]\d\d(?::?\d\d)?)?$")
EPOCH = dt.datetime(1970, 1, 1)


def parse_time(s):
    """ISO text -> (epoch nanoseconds, zone-less UTC text keeping the fraction digits)."""
    m = TIME_RE.match(s.strip()) if isinstance(s, str) else None
    if not m:
        raise ValueError("bad time %r" % (s,))
    y, mo, d, h, mi, sec, frac, zone = m.groups()
    t = dt.datetime(int(y), int(mo), int(d), int(h), int(mi), int(sec or 0))
    if zone and zone not in "Zz":  # an explicit offset: convert to UTC
        sign, digits = (-1 if zone[0] == "-" else 1), zone[1:].replace(":", "")
        t -= sign * dt.timedelta(hours=int(digits[:2]), minutes=int(digits[2:] or 0))
    text = t.isoformat(timespec="seconds") + ("." + frac if frac else "")
    return (t - EPOCH) // dt.timedelta(seconds=1) * 10**9 + int((frac or "").ljust(9, "0")), text


def tkey(s):
    return parse_time(s)[0]


# ---- DTO shapes, in the key order of the client's data classes ----
COMMON = [("id", "id"), ("createdDateOnUtc", "time"), ("updatedDateOnUtc", "time"), ("isDeleted", "bool")]
SHAPES = {
    "holyDays": COMMON + [("dateOnUtc", "time")],
    "hoursToWorks": COMMON[:1] + [("title", "str?")] + COMMON[1:] + [
        ("fromTime", "str"), ("toTime", "str"), ("daysOfWeek", "days"),
        ("fromDateOnUtc", "time"), ("toDateOnUtc", "time"), ("membersId", "uuids")],
    "members": COMMON + [("firstName", "str"), ("lastName", "str"),
                         ("membershipDateOnUtc", "time?"), ("exitDateOnUtc", "time?")],
    "memberDailyLogs": COMMON + [("memberId", "str"), ("enterDateTimeOnUtc", "time?"),
                                 ("exitDateTimeOnUtc", "time?")],
    "memberSalaries": COMMON + [("memberId", "str"), ("amount", "int"),
                                ("fromDateOnUtc", "time"), ("toDateOnUtc", "time")],
    "memberTransactions": COMMON + [("memberId", "str"), ("amount", "int"), ("doneAtDateTimeOnUtc", "time"),
                                    ("paidForDateOnUtc", "time"), ("transactionCode", "str?")],
    "memberLeaves": COMMON + [("memberId", "str"), ("title", "str?"), ("leaveType", "leave"),
                              ("fromDateOnUtc", "time"), ("toDateOnUtc", "time")],
}
PUSH_ORDER = ["members"] + [t for t in SHAPES if t != "members"]  # children need their member
FETCH_KEYS = ["holyDays", "hoursToWorks", "memberDailyLogs", "memberSalaries",
              "memberTransactions", "memberLeaves", "members"]

UUID_RE = re.compile(r"^[0-9a-fA-F]{8}-(?:[0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}$")
is_uuid = lambda v: isinstance(v, str) and bool(UUID_RE.match(v))  # noqa: E731
is_int = lambda v: isinstance(v, int) and not isinstance(v, bool)  # noqa: E731
CHECKS = {"id": is_uuid, "str": lambda v: isinstance(v, str), "bool": lambda v: isinstance(v, bool),
          "int": is_int, "leave": lambda v: is_int(v) and v in (0, 1), "time": lambda v: isinstance(v, str) and bool(TIME_RE.match(v.strip())),
          "days": lambda v: isinstance(v, list) and all(is_int(d) and 0 <= d <= 6 for d in v),
          "uuids": lambda v: isinstance(v, list) and all(is_uuid(u) for u in v)}


def clean_row(table, i, row):
    """Return the row with exactly the declared keys, times zone-less; ValueError if malformed."""
    if not isinstance(row, dict):
        raise ValueError("%s[%d]: not an object" % (table, i))
    out = {}
    for field, kind in SHAPES[table]:
        if field not in row:
            raise ValueError("%s[%d]: missing key %s" % (table, i, field))
        v, nullable, kind = row[field], kind.endswith("?"), kind.rstrip("?")
        if v is None and nullable:
            out[field] = None
            continue
        if not CHECKS[kind](v):
            raise ValueError("%s[%d].%s: invalid value %r" % (table, i, field, v))
        if kind == "time":
            v = parse_time(v)[1]
        elif kind == "id" or field == "memberId":
            v = v.lower()
        elif kind == "uuids":
            v = [u.lower() for u in v]
        out[field] = v
    return out


def in_range(table, row, lo, hi):
    """Range fetch (GET /sync with fromDateOnUtc and toDateOnUtc): a row is returned when its
    date falls in the range, as the app's own queries filter it; members are always returned."""
    if table == "members":
        return True
    if table in ("hoursToWorks", "memberSalaries", "memberLeaves"):  # period overlaps the range
        return tkey(row["fromDateOnUtc"]) <= hi and tkey(row["toDateOnUtc"]) >= lo
    at = {"holyDays": row.get("dateOnUtc"), "memberTransactions": row.get("paidForDateOnUtc"),
          # a daily log by its enter time, or by its exit time when it has no enter time
          "memberDailyLogs": row.get("enterDateTimeOnUtc") or row.get("exitDateTimeOnUtc")}[table]
    return at is not None and lo <= tkey(at) <= hi


def hash_password(password, salt):
    return hashlib.pbkdf2_hmac("sha256", password.encode(), bytes.fromhex(salt), 100_000).hex()


class Store:
    """users, access tokens [user, expires_at], refresh tokens, rows[user][table][id]."""

    def __init__(self, path, token_seconds):
        self.path, self.token_seconds, self.lock = path, token_seconds, threading.RLock()
        self.db = {"users": {}, "access": {}, "refresh": {}, "rows": {}}
        if path and os.path.exists(path):
            with open(path, encoding="utf-8") as f:
                self.db.update(json.load(f))

    def save(self):
        if self.path:
            with open(self.path + ".tmp", "w", encoding="utf-8") as f:
                json.dump(self.db, f)
            os.replace(self.path + ".tmp", self.path)

    def issue(self, user):
        now, access, refresh = time.time(), secrets.token_urlsafe(32), secrets.token_urlsafe(32)
        self.db["access"] = {t: v for t, v in self.db["access"].items() if v[1] > now}  # drop expired
        self.db["access"][access] = [user, now + self.token_seconds]
        self.db["refresh"][refresh] = user
        self.save()
        return {"accessToken": access, "refreshToken": refresh}

    def register(self, user, password):
        with self.lock:
            if user in self.db["users"]:
                return None
            salt = secrets.token_hex(16)
            self.db["users"][user] = {"salt": salt, "hash": hash_password(password, salt)}
            return self.issue(user)

    def login(self, user, password):
        with self.lock:
            rec = self.db["users"].get(user)
            if rec and hmac.compare_digest(rec["hash"], hash_password(password, rec["salt"])):
                return self.issue(user)

    def refresh(self, token):
        with self.lock:
            user = self.db["refresh"].pop(token, None)  # rotate: the old refresh token dies
            return self.issue(user) if user else None

    def user_of(self, access):
        with self.lock:
            rec = self.db["access"].get(access)
            return rec[0] if rec and rec[1] > time.time() else None

    def push(self, user, body):
        """Validate all rows first (ValueError -> 400, nothing stored), then upsert by id."""
        clean = {}
        for table in PUSH_ORDER:
            rows = body.get(table) or []
            if not isinstance(rows, list):
                raise ValueError("%s: not a list" % table)
            clean[table] = [clean_row(table, i, row) for i, row in enumerate(rows)]
        summary = {"stored": 0, "unchanged": 0, "skipped": []}
        with self.lock:
            mine = self.db["rows"].setdefault(user, {})
            for table in PUSH_ORDER:
                stored = mine.setdefault(table, {})
                for row in clean[table]:
                    refs = [row["memberId"]] if "memberId" in row else row.get("membersId", [])
                    bad = [m for m in refs if m not in mine.get("members", {})]
                    if bad:  # "null" (a row with no member) or unknown member: it would break every later fetch
                        summary["skipped"].append({"table": table, "id": row["id"], "memberId": bad[0]})
                    elif row["id"] in stored and tkey(row["updatedDateOnUtc"]) <= \
                            tkey(stored[row["id"]]["row"]["updatedDateOnUtc"]):
                        summary["unchanged"] += 1  # only a strictly newer updatedDateOnUtc replaces
                    else:
                        stored[row["id"]] = {"row": row, "storedAt": time.time_ns()}
                        summary["stored"] += 1
            self.save()
        return summary

    def fetch(self, user, since=None, lo=None, hi=None):
        """Incremental (rows stored after `since`) or range (domain dates in [lo, hi])."""
        with self.lock:
            mine = self.db["rows"].get(user, {})
            return {table: [rec["row"] for rec in mine.get(table, {}).values()
                            if (rec["storedAt"] > since if since is not None else in_range(table, rec["row"], lo, hi))]
                    for table in FETCH_KEYS}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    store, skew_ns = None, 0  # set in main()
    ROUTES = {("POST", "/identity/register"): "register", ("POST", "/identity/login"): "login",
              ("POST", "/identity/refresh"): "refresh", ("GET", "/sync"): "get_sync",
              ("POST", "/sync"): "post_sync"}

    def route(self):
        # read the whole body first, so a kept-alive connection stays in step even on 401/404
        self.raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        path = urlsplit(self.path).path.rstrip("/")
        name = self.ROUTES.get((self.command, path))
        if name is None:
            known = any(p == path for _, p in self.ROUTES)
            return self.send_json(405 if known else 404, {"error": "no such endpoint"})
        try:
            getattr(self, name)()
        except (ValueError, KeyError, TypeError) as e:  # includes bad JSON
            self.send_json(400, {"error": str(e)})

    do_GET = do_POST = route

    def send_json(self, status, obj):
        data = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        obj = json.loads(self.raw or b"null")
        if not isinstance(obj, dict):
            raise ValueError("body must be a JSON object")
        return obj

    def credentials(self, body):
        user, password = body.get("userName"), body.get("password")
        if not isinstance(user, str) or not user.strip() or not isinstance(password, str) or not password:
            raise ValueError("userName and password are required")
        m = re.match(r"^(?:\+98|0)?(9\d{9})$", user.strip())  # 0912.., +98912.., 912.. are one user
        return (m.group(1) if m else user.strip()), password

    def register(self):
        body = self.body()
        user, password = self.credentials(body)
        if body.get("confirmPassword") != password:
            raise ValueError("confirmPassword does not match password")
        tokens = self.store.register(user, password)
        self.send_json(200, tokens) if tokens else self.send_json(409, {"error": "user exists"})

    def login(self):
        tokens = self.store.login(*self.credentials(self.body()))
        self.send_json(200, tokens) if tokens else self.send_json(401, {"error": "wrong credentials"})

    def refresh(self):  # deliberately ignores the (possibly expired) bearer token
        token = self.body().get("refreshToken")
        tokens = self.store.refresh(token) if isinstance(token, str) else None
        self.send_json(200, tokens) if tokens else self.send_json(401, {"error": "unknown refresh token"})

    def user(self):
        scheme, _, token = self.headers.get("Authorization", "").partition(" ")
        user = self.store.user_of(token.strip()) if scheme.lower() == "bearer" else None
        if not user:
            self.send_json(401, {"error": "missing, unknown or expired access token"})
        return user

    def get_sync(self):
        user = self.user()
        if not user:
            return
        q = {k: v[-1].replace(" ", "+") for k, v in parse_qs(urlsplit(self.path).query).items()}
        if "lastSyncAtUtc" in q:
            result = self.store.fetch(user, since=tkey(q["lastSyncAtUtc"]) - self.skew_ns)
        elif "fromDateOnUtc" in q and "toDateOnUtc" in q:
            result = self.store.fetch(user, lo=tkey(q["fromDateOnUtc"]), hi=tkey(q["toDateOnUtc"]))
        else:
            raise ValueError("need lastSyncAtUtc, or fromDateOnUtc and toDateOnUtc")
        self.send_json(200, result)

    def post_sync(self):  # syncRequestOnUtc / createdAtUtc is ignored
        user = self.user()
        if user:
            self.send_json(200, self.store.push(user, self.body()))


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the Talberel backend (local runs and tests).")
    ap.add_argument("--host", default="127.0.0.1", help="bind address (default 127.0.0.1, loopback only)")
    ap.add_argument("--port", type=int, default=8080, help="port (default 8080; 0 picks a free port)")
    ap.add_argument("--token-seconds", type=float, default=3600, help="access token lifetime (default 3600)")
    ap.add_argument("--skew-seconds", type=float, default=120,
                    help="margin subtracted from lastSyncAtUtc in incremental fetches (default 120)")
    ap.add_argument("--data", help="JSON file to load at start and save after each change (default: memory)")
    args = ap.parse_args()
    Handler.store, Handler.skew_ns = Store(args.data, args.token_seconds), int(args.skew_seconds * 10**9)
    with ThreadingHTTPServer((args.host, args.port), Handler) as server:
        print("listening on http://%s:%d" % server.server_address[:2], flush=True)
        try:
            server.serve_forever()
        except KeyboardInterrupt:
            pass


if __name__ == "__main__":
    main()
